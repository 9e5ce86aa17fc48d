/*
 * Adds two given counts to the encoded size of value, as computed by EncodedSize.
 */
package unnamed;

public abstract class OffsetCalculator {
    public static int sumWithOffset(final int value, final int first, final int second) {
        return EncodedSize.sizeOf(value) + first + second;
    }
}
