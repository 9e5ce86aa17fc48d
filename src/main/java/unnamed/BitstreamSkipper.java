/*
 * Advances a BitReader past variable-length fields without keeping their values. skipHeaderFields
 * skips fixed widths plus two optional fields, each gated by a flag bit. skipLayerFields reads a
 * 2-bit type and, for types 1 to 3, an entry count decoded by readSplitValue, then skips the
 * entries for types 1 and 2. readSplitValue can also be used alone and reports too few remaining
 * bits as -1.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

public abstract class BitstreamSkipper
{
    public static void skipHeaderFields(final BitReader bitReader) {
        bitReader.skipBits(3);
        bitReader.skipBits(8);
        final boolean hasFirstField = bitReader.readBit();
        final boolean hasSecondField = bitReader.readBit();
        if (hasFirstField) {
            bitReader.skipBits(5);
        }
        if (hasSecondField) {
            bitReader.skipBits(6);
        }
    }
    
    public static void skipLayerFields(final BitReader bitReader) {
        // Type 0 carries a fixed 6 bits; type 3 stops right after its count is read.
        final int type = bitReader.readBits(2);
        if (type == 0) {
            bitReader.skipBits(6);
            return;
        }
        int prefixBits = 5;
        // If the reader runs short, readSplitValue returns -1 and count becomes 0, so no entries
        // are skipped.
        final int count = readSplitValue(bitReader, 5, 8, 16) + 1;
        if (type == 1) {
            bitReader.skipBits(count * 7);
            return;
        }
        if (type == 2) {
            final boolean fineGrained = bitReader.readBit();
            int scale = 5;
            if (fineGrained) {
                scale = 1;
                prefixBits = 7;
            }
            int i = 0;
            // Coarse mode reads 6-bit values scaled by 5 after a 5-bit prefix; fine mode reads
            // unscaled 8-bit values after a 7-bit prefix.
            final int valueBits = (fineGrained ^ true) ? 6 : 8;
            while (i < count) {
                boolean hasExtra = true;
                int value = 0;
                readValue: {
                    // A set first bit marks a 7-bit entry whose value counts as 0, so it never
                    // takes a second slot.
                    if (bitReader.readBit()) {
                        bitReader.skipBits(7);
                    }
                    else {
                        // The prefix is read only when the 2-bit code is 3, because &&
                        // short-circuits.
                        if (bitReader.readBits(2) == 3 && bitReader.readBits(prefixBits) * scale != 0) {
                            bitReader.skipBit();
                        }
                        value = bitReader.readBits(valueBits) * scale;
                        // Example: coarse value bits of 36 give 36 * 5 = 180, so neither this
                        // extra bit nor the second-slot check applies.
                        if (value != 0 && value != 180) {
                            bitReader.skipBit();
                        }
                        bitReader.skipBit();
                        break readValue;
                    }
                    value = 0;
                }
                if (value == 0 || value == 180) {
                    hasExtra = false;
                }
                // Entries with such a value may occupy a second slot
                if (hasExtra && bitReader.readBit()) {
                    ++i;
                }
                ++i;
            }
        }
    }
    
    /**
     * Reads a value stored in up to three fields; a field filled with ones continues into the next.
     */
    public static int readSplitValue(final BitReader bitReader, final int firstBits, final int secondBits, final int thirdBits) {
        // Each width must be at most 31 so that 1 << width stays a positive int.
        Assertions.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
        final int firstMax = (1 << firstBits) - 1;
        final int secondMax = (1 << secondBits) - 1;
        final int thirdLimit = 1 << thirdBits;
        IntMath2.checkedAdd3(IntMath2.checkedAdd3(firstMax, secondMax), thirdLimit);
        // Returns -1 as soon as fewer bits remain than the next field needs. Example with widths
        // 5, 8 and 16: fields 31, 255 and 10 give 31 + 255 + 10 = 296, while a first field of 7
        // returns 7 alone.
        if (bitReader.bitsLeft() < firstBits) {
            return -1;
        }
        int value = bitReader.readBits(firstBits);
        if (value == firstMax) {
            if (bitReader.bitsLeft() < secondBits) {
                return -1;
            }
            final int secondValue = bitReader.readBits(secondBits);
            value += secondValue;
            if (secondValue == secondMax) {
                if (bitReader.bitsLeft() < thirdBits) {
                    return -1;
                }
                return value + bitReader.readBits(thirdBits);
            }
        }
        return value;
    }
}
