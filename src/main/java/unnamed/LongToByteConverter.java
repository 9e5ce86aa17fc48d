/*
 * Narrows a long in 0 to 255 to a byte (200 becomes -56); a negative or larger value fails the
 * check.
 */
package unnamed;

public abstract class LongToByteConverter {
    public static byte toByte(long v) {
        Checks.checkArgument(v, "out of range: %s", v >> 8 == 0);
        return (byte) v;
    }
}
