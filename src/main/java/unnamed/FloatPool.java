/*
 * Holds a shared zero-length float array. Its static initializer first runs hash-table metadata
 * sizing for an initial size of zero, then assigns that array.
 */
package unnamed;

import java.util.Arrays;

public abstract class FloatPool {
    public static final float[] EMPTY_FLOATS;

    static {
        long[] metadata = HashTableSizing.EMPTY_GROUP;
        int unloaded = HashTableSizing.unloadedCapacity(0);
        int capacity;
        if (unloaded > 0) {
            capacity = Math.max(7, HashTableSizing.normalizeCapacity(unloaded));
        } else {
            capacity = 0;
        }
        if (capacity != 0) {
            // The word count is (capacity + 15) rounded down to a multiple of 8, then divided by
            // 8; for capacity 7 that is 22 & ~7 = 16, so 2 longs.
            int words = (capacity + 15 & ~7) >> 3;
            metadata = new long[words];
            Arrays.fill(metadata, 0, words, -9187201950435737472L);
        }
        // Mark the byte right after the last slot as the sentinel.
        int index = capacity >> 3;
        // Each long holds eight bytes, so capacity 7 gives index 0 and a shift of 56 bits.
        int shift = (capacity & 7) << 3;
        long word = metadata[index];
        long mask = 255L << shift;
        metadata[index] = word & ~mask | mask;
        float[] values = new float[capacity];
        EMPTY_FLOATS = new float[0];
    }
}
