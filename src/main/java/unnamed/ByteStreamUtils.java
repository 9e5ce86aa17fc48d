/*
 * Byte stream helpers. copyStream pumps an InputStream into a file in 8192-byte blocks until end
 * of stream. readAllBytes reads a whole stream into one array by filling chunks of growing size,
 * which concatChunks then joins. Neither method closes the streams it is given.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreamUtils {
    public static final int RESERVED_VALUE = 0;

    /**
     * Joins chunks from the deque head until totalLength bytes are copied. The last chunk may be
     * only partly filled, so each copy takes at most the bytes still needed. If the first chunk
     * alone is exactly totalLength, it is returned without copying.
     */
    public static byte[] concatChunks(ArrayDeque chunks, int totalLength) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) chunks.remove();
        int length = first.length;
        if (length == totalLength) {
            return first;
        }
        int remaining = totalLength - length;
        byte[] result = Arrays.copyOf(first, totalLength);
        while (remaining > 0) {
            byte[] chunk = (byte[]) chunks.remove();
            int count = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, totalLength - remaining, count);
            remaining -= count;
        }
        return result;
    }

    public static void copyStream(InputStream inputStream, FileOutputStream fileOutputStream) throws IOException {
        inputStream.getClass();
        fileOutputStream.getClass();
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return;
            } else {
                fileOutputStream.write(buffer, 0, read);
            }
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        inputStream.getClass();
        // Chunk sizes grow 128, 512, 2048, 8192 and then double each time, which keeps the number
        // of chunks small. The total is capped at 2147483639 bytes.
        ArrayDeque chunks = new ArrayDeque(20);
        int chunkSize = 128;
        int totalRead = 0;
        while (totalRead < 2147483639) {
            int size = Math.min(chunkSize, 2147483639 - totalRead);
            byte[] chunk = new byte[size];
            chunks.add(chunk);
            int offset = 0;
            while (offset < size) {
                int read = inputStream.read(chunk, offset, size - offset);
                if (read == -1) {
                    // At end of stream, totalRead counts only the bytes actually read, so
                    // concatChunks trims the unused tail of the last chunk.
                    return concatChunks(chunks, totalRead);
                }
                offset += read;
                totalRead += read;
            }
            chunkSize = IntCasts.saturatedCast((long) chunkSize * (chunkSize < 4096 ? 4 : 2));
        }
        // At the cap, one more single-byte read decides the result: end of stream returns the full
        // array, and any further byte means the data cannot fit in one array.
        if (inputStream.read() == -1) {
            return concatChunks(chunks, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
