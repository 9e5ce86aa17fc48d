package unnamed;

import java.util.Arrays;

public abstract class HexLookup {
    public static final byte[] HEX_VALUES;

    static {
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        for (int i = 0; i < 10; i++) {
            bArr[i + 48] = (byte) i;
        }
        // letters map to 10..35 in both cases
        for (int i2 = 0; i2 < 26; i2++) {
            byte b = (byte) (i2 + 10);
            bArr[i2 + 65] = b;
            bArr[i2 + 97] = b;
        }
        HEX_VALUES = bArr;
    }
}
