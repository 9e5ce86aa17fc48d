/*
 * Maps long keys to objects through parallel arrays sorted by key and searched by binary search.
 * remove only marks a slot with LockHolder.LOCK and sets needsCompaction; indexOfKey, keyAt,
 * valueAt and size2 squeeze marked slots out before using indices, and put does so only when the
 * arrays are full. Growth and the constructor size their arrays by the same rule.
 */
package unnamed;

import java.util.Arrays;

public final class LongKeyMap implements Cloneable {
    /**
     * Ascending over the first size entries, including marked ones; later slots are spare.
     */
    public long[] keys;
    /**
     * Set by remove; while set, size still counts the marked slots.
     */
    public boolean needsCompaction;
    public int size;
    public Object[] values;

    public LongKeyMap() {
        this(10);
    }

    public LongKeyMap(int initialCapacity) {
        Object[] newValues;
        // Capacity 0 uses the shared empty arrays, so the first put grows them.
        if (initialCapacity == 0) {
            this.keys = SortedArrays.EMPTY_LONGS;
            newValues = SortedArrays.EMPTY_OBJECTS;
        } else {
            // The default 10 gives 80 bytes, rounded to 116, so capacity 14.
            int byteSize = 8 * initialCapacity;
            // Round the allocation up to a power of two minus 12 bytes
            int shift = 4;
            while (true) {
                // If no candidate fits by shift 32, byteSize stays unrounded.
                if (shift >= 32) {
                    break;
                }
                int candidate = (1 << shift) - 12;
                if (byteSize <= candidate) {
                    byteSize = candidate;
                    break;
                }
                shift++;
            }
            int capacity = byteSize / 8;
            this.keys = new long[capacity];
            newValues = new Object[capacity];
        }
        this.values = newValues;
    }

    /**
     * Nulls only the first size values to drop references; stale keys stay but size 0 hides them.
     */
    public final void clear() {
        int count = this.size;
        Object[] values = this.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        this.size = 0;
        this.needsCompaction = false;
    }

    public final Object get(long key) {
        int index = SortedArrays.binarySearch(this.keys, this.size, key);
        // A removed but uncompacted key reads as absent, like a missing one.
        if (index < 0 || this.values[index] == LockHolder.LOCK) {
            return null;
        }
        return this.values[index];
    }

    public final int indexOfKey(long key) {
        // Compaction comes first so the returned index matches keyAt and valueAt; a negative
        // result means absent, and put reads its complement as the insertion point.
        if (this.needsCompaction) {
            // Drop entries marked as deleted and close the gaps
            int count = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int kept = 0;
            // Each kept entry slides down to position kept and its old value slot is nulled, so
            // order holds: keys 1,2,3 with 2 removed become 1,3 with size 2.
            for (int i = 0; i < count; i++) {
                Object value = values[i];
                if (value != LockHolder.LOCK) {
                    if (i != kept) {
                        keys[kept] = keys[i];
                        values[kept] = value;
                        values[i] = null;
                    }
                    kept++;
                }
            }
            this.needsCompaction = false;
            this.size = kept;
        }
        return SortedArrays.binarySearch(this.keys, this.size, key);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The arrays are cloned so the copy's puts and removes leave this map's storage alone;
        // stored values stay shared.
        LongKeyMap copy = (LongKeyMap) super.clone();
        copy.keys = (long[]) this.keys.clone();
        copy.values = (Object[]) this.values.clone();
        return copy;
    }

    public final long keyAt(int index) {
        if (index < 0 || index >= this.size) {
            Preconditions2.fail(ErrorMessages.concat(index, "Expected index to be within 0..size()-1, but was "));
            return 0L;
        }
        // Compacts first so index counts only live entries.
        if (this.needsCompaction) {
            int count = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int kept = 0;
            for (int i = 0; i < count; i++) {
                Object value = values[i];
                if (value != LockHolder.LOCK) {
                    if (i != kept) {
                        keys[kept] = keys[i];
                        values[kept] = value;
                        values[i] = null;
                    }
                    kept++;
                }
            }
            this.needsCompaction = false;
            this.size = kept;
        }
        return this.keys[index];
    }

    public final void put(long key, Object value) {
        int index = SortedArrays.binarySearch(this.keys, this.size, key);
        // A found key is overwritten in place, even one marked removed, which makes it live again.
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        // If the insertion point holds a marked slot it is reused without shifting, since its
        // neighbors already bracket the key.
        int insertAt = ~index;
        int count = this.size;
        if (insertAt < count) {
            Object[] values = this.values;
            if (values[insertAt] == LockHolder.LOCK) {
                this.keys[insertAt] = key;
                values[insertAt] = value;
                return;
            }
        }
        // Compacts only when needsCompaction is set and the arrays are full, then searches again
        // because indices moved.
        if (this.needsCompaction) {
            long[] keys = this.keys;
            if (count >= keys.length) {
                Object[] values = this.values;
                int kept = 0;
                for (int i = 0; i < count; i++) {
                    Object existing = values[i];
                    if (existing != LockHolder.LOCK) {
                        if (i != kept) {
                            keys[kept] = keys[i];
                            values[kept] = existing;
                            values[i] = null;
                        }
                        kept++;
                    }
                }
                this.needsCompaction = false;
                this.size = kept;
                insertAt = ~SortedArrays.binarySearch(this.keys, kept, key);
            }
        }
        int currentSize = this.size;
        if (currentSize >= this.keys.length) {
            // Room for one more: a full map of 14 needs 120 bytes, rounded to 244, capacity 30.
            int byteSize = 8 * (currentSize + 1);
            int shift = 4;
            while (true) {
                if (shift >= 32) {
                    break;
                }
                int candidate = (1 << shift) - 12;
                if (byteSize <= candidate) {
                    byteSize = candidate;
                    break;
                }
                shift++;
            }
            int capacity = byteSize / 8;
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        // Entries from insertAt to the end shift right by one; size 5 with insertAt 2 moves three.
        int moved = this.size - insertAt;
        if (moved != 0) {
            long[] keys = this.keys;
            System.arraycopy(keys, insertAt, keys, insertAt + 1, moved);
            Object[] values = this.values;
            ByteFormatter.copyRange(insertAt + 1, insertAt, this.size, values, values);
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
        this.size++;
    }

    /**
     * Removing an absent or already marked key changes nothing.
     */
    public final void remove(long key) {
        int index = SortedArrays.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            Object[] values = this.values;
            if (values[index] != LockHolder.LOCK) {
                values[index] = LockHolder.LOCK;
                this.needsCompaction = true;
            }
        }
    }

    public final int size2() {
        // Compacts first so only live entries are counted.
        if (this.needsCompaction) {
            int count = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int kept = 0;
            for (int i = 0; i < count; i++) {
                Object value = values[i];
                if (value != LockHolder.LOCK) {
                    if (i != kept) {
                        keys[kept] = keys[i];
                        values[kept] = value;
                        values[i] = null;
                    }
                    kept++;
                }
            }
            this.needsCompaction = false;
            this.size = kept;
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        if (index < 0 || index >= this.size) {
            Preconditions2.fail(ErrorMessages.concat(index, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
        if (this.needsCompaction) {
            int count = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int kept = 0;
            for (int i = 0; i < count; i++) {
                Object value = values[i];
                if (value != LockHolder.LOCK) {
                    if (i != kept) {
                        keys[kept] = keys[i];
                        values[kept] = value;
                        values[i] = null;
                    }
                    kept++;
                }
            }
            this.needsCompaction = false;
            this.size = kept;
        }
        return this.values[index];
    }

    @Override
    public final String toString() {
        // After size2 the flag is clear, so the loop can read this.size and keyAt and valueAt skip
        // compaction.
        if (size2() <= 0) {
            return "{}";
        }
        // Reserves about 28 characters per entry.
        StringBuilder sb = new StringBuilder(size2() * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            Object value = valueAt(i);
            // A value that is the map itself prints as (this Map) instead of recursing into
            // toString.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
