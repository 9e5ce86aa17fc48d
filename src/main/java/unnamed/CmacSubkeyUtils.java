/*
 * Doubles a 16-byte block as in CMAC subkey derivation: shifts it left one bit across bytes, then
 * folds 0x87 into the last byte when the top bit of byte 0 was set.
 */
package unnamed;

public abstract class CmacSubkeyUtils {
    public static byte[] doubleBlock(byte[] value) {
        if (value.length == 16) {
            byte[] result = new byte[16];
            for (int i = 0; i < 16; i++) {
                result[i] = (byte) ((value[i] << 1) & 0xFE);
                if (i < 15) {
                    result[i] |= (byte) ((value[i + 1] >> 7) & 1);
                }
            }
            result[15] ^= (byte) ((value[0] >> 7) & 0x87);
            return result;
        }
        Preconditions2.fail("value must be a block.");
        return null;
    }
}
