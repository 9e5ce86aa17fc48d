/*
 * Joins byte arrays in order into one array; for example, {1,2} and {3} give {1,2,3}.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteArrayUtils {
    public static byte[] concat(byte[][] items) {
        int totalLength = 0;
        for (byte[] item : items) {
            // A null element throws here, before any case is chosen.
            totalLength += item.length;
        }
        if (items.length == 0) {
            return new byte[0];
        }
        if (items.length == 1) {
            // The caller's array is returned as is, not copied.
            return items[0];
        }
        ByteBuffer buf = ByteBuffer.allocate(totalLength);
        for (byte[] item : items) {
            buf.put(item);
        }
        return buf.array();
    }
}
