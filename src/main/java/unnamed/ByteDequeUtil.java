package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteDequeUtil {
    /**
     * Combines fragments taken from the given {@link ArrayDeque} into a single byte array of
     * {@code outputSize} bytes. Returns an empty array if the deque is empty.
     */
    public static byte[] drainBytes(ArrayDeque cache, int outputSize) {
        if (cache.isEmpty()) {
            return new byte[0];
        }

        byte[] output;
        byte[] firstBytes = (byte[])cache.remove();
        // A first fragment of exactly outputSize bytes is returned as is, without copying.
        if (firstBytes.length == outputSize) {
            output = firstBytes;
        } else {
            int outputOffset = 0;
            int remainingBytes = outputSize - firstBytes.length;
            // Fragments of 3 and 5 bytes with outputSize 6 yield all 3 bytes, then the first 3 of
            // the second. Its last 2 bytes are dropped.
            output = Arrays.copyOf(firstBytes, outputSize);
            outputOffset = outputOffset + firstBytes.length;
            while (remainingBytes > 0) {
                // remove throws NoSuchElementException if the deque runs out before outputSize
                // bytes are filled.
                byte[] nextBytes = (byte[])cache.remove();
                int bytesToCopy = Math.min(remainingBytes, nextBytes.length);
                System.arraycopy(nextBytes, 0, output, outputOffset, bytesToCopy);
                remainingBytes -= bytesToCopy;
                outputOffset += bytesToCopy;
            }
        }
        return output;
    }
}
