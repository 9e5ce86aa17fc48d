/*
 * Pairs a byte array with a one-byte prefix, narrowing the int so 256 stores 0.
 */
package unnamed;

public final class PrefixedPayload {
    public final byte prefix;
    public final byte[] payload;

    public PrefixedPayload(int prefix, byte[] payload) {
        this.prefix = (byte) prefix;
        this.payload = payload;
    }
}
