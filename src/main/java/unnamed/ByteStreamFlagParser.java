/*
 * Reads up to the first four bytes of a type-3 or type-6 payload as a bit stream and derives one
 * enabled flag. Each ParamsConstraints flag either rejects the input with ParseException2 at a
 * fixed point in the walk or sets how many bits are skipped.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteStreamFlagParser {
    public final boolean enabled;

    public ByteStreamFlagParser(ParamsConstraints constraints, RawParams input) throws ParseException2 {
        byte inputType = input.type;
        ByteBuffer rawData = input.buffer;
        // Only input types 6 and 3 are accepted.
        ParseChecks.require(inputType == 6 || inputType == 3);
        int capacity = Math.min(4, rawData.remaining());
        byte[] tmpArray = new byte[capacity];
        // Reads from a read-only view, so the caller's buffer position does not move.
        ByteBuffer copyBuf = rawData.asReadOnlyBuffer();
        copyBuf.get(tmpArray);
        BitReader reader = new BitReader(tmpArray, capacity);
        if (constraints.forbidHeader) {
            throw new ParseException2();
        }
        // A leading 1 bit means disabled, and nothing more is read.
        if (reader.readBit()) {
            this.enabled = false;
            return;
        }
        int choice = reader.readBits(2);
        boolean hasOpt = reader.readBit();
        if (constraints.forbidPrefix) {
            throw new ParseException2();
        }
        // With no optional part, the result is enabled.
        if (!hasOpt) {
            this.enabled = true;
            return;
        }
        // Choices 0 and 3 take the extension flag as true without consuming a bit.
        boolean extFlag = (choice == 3 || choice == 0) ? true : reader.readBit();
        reader.skipBit();
        if (!constraints.requireFlag) {
            throw new ParseException2();
        }
        if (reader.readBit()) {
            if (!constraints.requireExtra) {
                throw new ParseException2();
            }
            reader.skipBit();
        }
        if (constraints.forbidSuffix) {
            throw new ParseException2();
        }
        if (choice != 3) {
            reader.skipBit();
        }
        reader.skipBits(constraints.skipBits);
        if (choice != 2 && choice != 0 && !extFlag) {
            reader.skipBits(3);
        }
        // Choices 0 and 3 use 255 without reading, so they always end enabled; other choices read
        // an 8-bit mask, and only a mask of 0 disables.
        int maskVal = (choice == 3 || choice == 0) ? 255 : reader.readBits(8);
        this.enabled = maskVal != 0;
    }
}
