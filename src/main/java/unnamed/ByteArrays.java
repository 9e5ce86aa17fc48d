/*
 * Joins byte arrays end to end in argument order; for example [1,2] and [3] give [1,2,3]. A null
 * element throws NullPointerException in the sizing loop.
 */
package unnamed;

public abstract class ByteArrays {
    public static byte[] concat(byte[]... arrays) {
        int totalLength = 0;
        for (byte[] array : arrays) {
            totalLength += array.length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (byte[] array : arrays) {
            int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            offset += length;
        }
        return result;
    }
}
