/*
 * Reads a two-digit UPC/EAN extension from one barcode row. It locates the start guard, then tries
 * ean2Decoder. If that throws ReaderException, it decodes two digits itself, starting after the
 * guard, and checks their pattern parity against the number modulo 4. On success it returns a
 * Result carrying the number as ISSUE_NUMBER metadata.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import java.util.EnumMap;
import java.util.Map;

public final class UpcEanExtensionReader {
    public final ExtensionDecoder ean2Decoder = new ExtensionDecoder();
    public final ScratchBuffers decodeState = new ScratchBuffers();
    public static final int[] EXTENSION_PATTERN = new int[]{1, 1, 2};


    public final Result decodeExtension(int rowNumber, int rowOffset, BitArray row) throws NotFoundException {
        int[] start = new int[3];
        // The range array is used below, with range[1] as the first position after the guard.
        int[] range = UpcEanReader.findGuardPattern(row, rowOffset, false, EXTENSION_PATTERN, start);

        try {
            return this.ean2Decoder.decodeRow(rowNumber, row, range);
        } catch (ReaderException e) {
            int rowOffset2 = range[1];
            ScratchBuffers scratch = this.decodeState;
            StringBuilder sb = scratch.textBuffer;
            // The scratch buffers belong to this reader and are reused by every call, so they are
            // cleared first; calls on one instance must not overlap.
            sb.setLength(0);
            int[] counters = scratch.intBuffer;
            counters[0] = 0;
            counters[1] = 0;
            counters[2] = 0;
            counters[3] = 0;
            int rowWidth = row.size;
            int offset = rowOffset2;
            int checkParity = 0;


            // The loop stops after two digits or at the row's end; leaving early makes the length
            // check below fail.
            for (int x = 0; x < 2 && offset < rowWidth; x++) {
                int bestMatch = UpcEanReader.decodeDigit(row, counters, offset, UpcEanReader.L_AND_G_PATTERNS);
                // bestMatch % 10 is the digit; a match of 10 or more sets a parity bit below.
                sb.append((char) ((bestMatch % 10) + 48));
                for (int counter : counters) {
                    offset += counter;
                }
                if (bestMatch >= 10) {
                    // The first digit sets bit 1 and the second sets bit 0. For digits 34, 34 % 4
                    // = 2 (binary 10), so only the first digit may have a match of 10 or more.
                    checkParity |= (1 << (1 - x));
                }
                if (x != 1) {
                    // Between the digits, skips the next run of set bits to the following unset
                    // position before reading the second digit.
                    offset = row.getNextUnset(row.getNextSet(offset));
                }
            }
            if (sb.length() == 2) {
                if (Integer.parseInt(sb.toString()) % 4 == checkParity) {
                    String extension = sb.toString();


                    Map<ResultMetadataType, Object> extensionResult;
                    if (extension.length() != 2) {
                        extensionResult = null;
                    } else {
                        extensionResult = new EnumMap<>(ResultMetadataType.class);
                        extensionResult.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(extension));
                    }
                    // The points are the guard midpoint, (range[0] + range[1]) / 2, so 100 and 105
                    // give 102.5, and the offset reached after the last digit, both on this row.
                    ResultPoint[] pointArr = new ResultPoint[]{
                            new ResultPoint((float) (range[0] + rowOffset2) / 2.0f, (float) rowNumber),
                            new ResultPoint((float) offset, (float) rowNumber)
                    };
                    BarcodeFormat format = BarcodeFormat.UPC_EAN_EXTENSION;
                    Result result = new Result(extension, null, pointArr, format);
                    if (extensionResult != null) {
                        result.putAllMetadata(extensionResult);
                    }
                    return result;
                }
                throw NotFoundException.INSTANCE;
            }
            throw NotFoundException.INSTANCE;
        }
    }
}
