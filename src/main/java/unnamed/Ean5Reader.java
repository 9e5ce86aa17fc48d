/*
 * Decodes a five-digit UPC/EAN extension from one barcode row, checks it against the check digit
 * encoded in the digits' parity pattern, and returns the text with two row points and, when one
 * applies, a suggested price. The counters and builder are reused and cleared on each call, so one
 * reader serves one decode at a time.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import java.util.EnumMap;

public final class Ean5Reader {
    /**
     * Indexed by check digit: the five-bit parity pattern each check digit 0–9 requires, with the
     * first digit in the highest bit.
     */
    public static final int[] EXTENSION_PATTERNS = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};
    public final int[] counters = new int[4];
    public final StringBuilder resultBuilder = new StringBuilder();

    public final DecodeResult decodeRow(int rowNumber, Buffer2 row, int[] startRange) throws NotFoundException {
        StringBuilder sb = this.resultBuilder;
        sb.setLength(0);
        int[] counts = this.counters;
        counts[0] = 0;
        counts[1] = 0;
        counts[2] = 0;
        counts[3] = 0;
        int end = row.size;
        int offset = startRange[1];
        int parityPattern = 0;
        // Stops early when the row runs out, which leaves fewer than five digits and throws
        // NotFoundException below.
        for (int digit = 0; digit < 5 && offset < end; digit++) {
            int decoded = UpcEanDecoder.decodeDigit(row, counts, offset, UpcEanDecoder.DIGIT_PATTERNS);
            sb.append((char) (decoded % 10 + 48));
            // Adds the widths of the four bars just measured, so offset lands at the end of this
            // digit.
            for (int count : this.counters) {
                offset += count;
            }
            // Values of 10 and above mark the alternate pattern, which sets this digit's parity bit
            if (decoded >= 10) {
                // Digit 0 sets bit 4 and digit 4 sets bit 0, so pattern 20 (binary 10100) means
                // digits 0 and 2 used the alternate pattern.
                parityPattern |= (1 << (4 - digit));
            }
            if (digit != 4) {
                // Between digits, skips to the next set module and then to the next unset one,
                // passing over the separator.
                offset = row.getNextUnset(row.getNextSet(offset));
            }
        }
        if (sb.length() != 5) {
            throw NotFoundException.INSTANCE;
        }
        for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
            if (parityPattern == EXTENSION_PATTERNS[checkDigit]) {
                String digits = sb.toString();
                int length = digits.length();
                // Digits at positions 1 and 3 count three times and positions 0, 2 and 4 once;
                // that total times three, mod 10, must equal the check digit. For 52495: (3·11 +
                // 14)·3 = 141, so the check digit is 1, which requires parity pattern 20.
                int oddSum = 0;
                for (int pos = length - 2; pos >= 0; pos -= 2) {
                    oddSum += digits.charAt(pos) - '0';
                }
                int total = oddSum * 3;
                for (int pos = length - 1; pos >= 0; pos -= 2) {
                    total += digits.charAt(pos) - '0';
                }
                if (((total * 3) % 10) != checkDigit) {
                    throw NotFoundException.INSTANCE;
                }
                String text = sb.toString();
                EnumMap<ResultMetadataType, Object> metadata = null;
                if (text.length() == 5) {
                    // The first digit selects the currency symbol: 0 gives £, 5 gives $, and any
                    // other digit gives none.
                    char currencyCode = text.charAt(0);
                    String currency = "";
                    if (currencyCode == '0') {
                        currency = "£";
                    } else if (currencyCode == '5') {
                        currency = "$";
                    }
                    String price;
                    switch (text) {
                        case "90000":
                            price = null;
                            break;
                        case "99990":
                            price = "Used";
                            break;
                        case "99991":
                            price = "0.00";
                            break;
                        default:
                            // The remaining four digits are cents: 52495 gives 2495, so $24.95;
                            // cents under ten get a leading zero, so 50205 gives $2.05.
                            int parseInt = Integer.parseInt(text.substring(1));
                            StringBuilder priceBuilder = new StringBuilder(currency);
                            priceBuilder.append(parseInt / 100);
                            priceBuilder.append('.');
                            int cents = parseInt % 100;
                            if (cents < 10) {
                                priceBuilder.append('0');
                            }
                            priceBuilder.append(cents);
                            price = priceBuilder.toString();
                            break;
                    }
                    if (price != null) {
                        metadata = new EnumMap<>(ResultMetadataType.class);
                        metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
                    }
                }
                // The two points are the middle of the start range and the end offset, both on the
                // scanned row.
                DecodeResult decodeResult = new DecodeResult(text, null, new Vector2[]{new Vector2((startRange[0] + startRange[1]) / 2.0f, rowNumber), new Vector2(offset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
                if (metadata != null) {
                    decodeResult.putAllMetadata(metadata);
                }
                return decodeResult;
            }
        }
        throw NotFoundException.INSTANCE;
    }
}
