/*
 * Lookup table indexed by ASCII code 0 to 127. It gives digit values for '0' to '9' and for both
 * letter cases, and -1 for every other character. Callers must keep indexes below 128.
 */
package unnamed;

import java.util.Arrays;

public abstract class HexLookup {
    public static final byte[] HEX_VALUES;

    static {
        byte[] bArr = new byte[128];
        // The table is filled with -1 first, so any character not set by the loops reads as "not a
        // digit".
        Arrays.fill(bArr, (byte) -1);
        for (int i = 0; i < 10; i++) {
            // For example, '7' (code 55) maps to 7, and 'f' (code 102) maps to 102 - 97 + 10 = 15.
            bArr[i + 48] = (byte) i;
        }
        // letters map to 10..35 in both cases
        for (int i = 0; i < 26; i++) {
            byte b = (byte) (i + 10);
            bArr[i + 65] = b;
            bArr[i + 97] = b;
        }
        HEX_VALUES = bArr;
    }
}
