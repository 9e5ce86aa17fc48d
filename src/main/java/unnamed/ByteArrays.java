package unnamed;

public abstract class ByteArrays {
    /**
     * Joins arrays in argument order. Lengths 2 and 3 give a 5-byte result, and no arguments give
     * an empty array.
     */
    public static byte[] concat(byte[]... bArr) {
        int i = 0;
        for (byte[] bArr2 : bArr) {
            i += bArr2.length;
        }
        byte[] bArr3 = new byte[i];
        int i2 = 0;
        for (byte[] bArr4 : bArr) {
            int length = bArr4.length;
            System.arraycopy(bArr4, 0, bArr3, i2, length);
            i2 += length;
        }
        return bArr3;
    }
}
