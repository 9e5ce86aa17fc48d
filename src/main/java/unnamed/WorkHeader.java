/*
 * Mutable holder of five byte flags, an int size and a static three-byte array.
 */
package unnamed;

public final class WorkHeader {
    public byte firstFlag;
    public byte secondFlag;
    public byte thirdFlag;
    public byte fourthFlag;
    public byte fifthFlag;
    public int size;
    public static final byte[] ZERO_BYTES = new byte[3];
}
