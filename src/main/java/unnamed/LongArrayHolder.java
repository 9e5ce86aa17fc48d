/*
 * Supplies EMPTY_LONGS, a shared zero-length long array. It is created in the static initializer
 * after the sizing of a zero-size hash table.
 */
package unnamed;

import java.util.Arrays;

public abstract class LongArrayHolder {
    public static final long[] EMPTY_LONGS;

    static {
        long[] groups = HashTables.EMPTY_GROUP;
        int requested = HashTables.capacityForSize(0);
        int capacity;
        if (requested > 0) {
            capacity = Math.max(7, HashTables.normalizeCapacity(requested));
        } else {
            capacity = 0;
        }
        if (capacity != 0) {
            // The count of 8-byte groups is capacity plus 15, rounded down to a multiple of 8 and
            // divided by 8. For example, capacity 7 gives 22, which rounds to 16 and yields 2
            // groups.
            int i = (capacity + 15 & ~7) >> 3;
            groups = new long[i];
            Arrays.fill(groups, 0, i, -9187201950435737472L);
        }
        // The byte for slot index capacity is in group capacity >> 3 at bit offset (capacity & 7)
        // * 8. For example, capacity 7 gives group 0 and bit offset 56.
        int i2 = capacity >> 3;
        int i3 = (capacity & 7) << 3;

        // Writes the 0xFF sentinel byte at slot index capacity.
        long j2 = 255L << i3;
        groups[i2] = (groups[i2] & (~j2)) | j2;
        long[] slots = new long[capacity];
        EMPTY_LONGS = new long[0];
    }
}
