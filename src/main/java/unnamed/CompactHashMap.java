/*
 * Map that stores keys and values in dense parallel arrays indexed by slot. A bucket table holds
 * 1-based slot numbers, and each slot has an int that packs its upper hash bits together with the
 * next slot in its chain. Lookups smear the key's hash, pick a bucket by the table mask, and walk
 * the chain, testing the stored hash bits before calling equals. A removal moves the last slot
 * into the hole, so used slots always run from 0 to elementCount-1. Once a chain reaches nine
 * links, the contents are copied into a LinkedHashMap kept in table, and from then on get, put,
 * remove, size, clear and the contains checks delegate to it.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CompactHashMap implements Map, Serializable {
    public static final Object NOT_FOUND = new Object();
    /**
     * For each slot, the bits above the table mask store that part of the key's hash. The bits
     * under the mask store the 1-based number of the next slot in the same bucket, with 0 ending
     * the chain.
     */
    public transient int[] entries;
    public transient Object[] keys;
    // Low 5 bits hold log2 of the table size; the remaining bits count modifications in steps of 32
    public transient int modCount;
    /**
     * Holds one of three things: the bucket heads as a byte[], short[] or int[] of 1-based slot
     * numbers (0 means an empty bucket); the LinkedHashMap after fallback; or null before the
     * first put.
     */
    public transient Object table;
    /**
     * Number of used slots. It is meaningful only while table is not a Map.
     */
    public transient int elementCount;
    public transient Object[] values;

    @Override
    public final void clear() {
        // A map with nothing allocated has nothing to clear. modCount is left as it is, because
        // while table is null it serves as the sizing hint for the next put.
        if (isUninitialized()) {
            return;
        }
        this.modCount += 32;
        Map backingMap = backingMap();
        if (backingMap != null) {
            // The whole word is replaced by the current size, clamped to 3..1073741823. With table
            // set to null, the next put reads this value back as the expected size. Example: 20
            // entries store 20, and the next put then builds a 32-bucket table with 20-slot
            // arrays.
            this.modCount = Math.min(Math.max(size(), 3), 1073741823);
            backingMap.clear();
            this.table = null;
            this.elementCount = 0;
            return;
        }
        Object[] keyArray = this.keys;
        Objects.requireNonNull(keyArray);
        Arrays.fill(keyArray, 0, this.elementCount, null);
        Object[] valueArray = this.values;
        Objects.requireNonNull(valueArray);
        Arrays.fill(valueArray, 0, this.elementCount, null);
        Object currentTable = this.table;
        Objects.requireNonNull(currentTable);
        // The bucket array's element type varies, so each type is zero-filled in its own branch.
        // Every bucket then reads as empty, while the table size and its size bits are kept.
        if (currentTable instanceof byte[]) {
            Arrays.fill((byte[]) currentTable, (byte) 0);
        } else if (currentTable instanceof short[]) {
            Arrays.fill((short[]) currentTable, (short) 0);
        } else {
            Arrays.fill((int[]) currentTable, 0);
        }
        int[] entryArray = this.entries;
        Objects.requireNonNull(entryArray);
        // Only the first elementCount slots were ever written, so only those need resetting.
        Arrays.fill(entryArray, 0, this.elementCount, 0);
        this.elementCount = 0;
    }

    @Override
    public final boolean containsKey(Object obj) {
        Map backingMap = backingMap();
        return backingMap != null ? backingMap.containsKey(obj) : indexOf(obj) != -1;
    }

    @Override
    public final boolean containsValue(Object obj) {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.containsValue(obj);
        }
        // Values are not hashed, so this is a linear scan over the used slots.
        int i = 0;
        while (true) {
            int count = this.elementCount;
            if (i >= count) {
                return false;
            }
            Object[] valueArray = this.values;
            Objects.requireNonNull(valueArray);
            if (Objects.equals(obj, valueArray[i])) {
                return true;
            }
            i = i + 1;
        }
    }

    @Override
    public final Set entrySet() {
        return new EntrySetView(this);
    }

    @Override
    public final boolean equals(Object obj) {
        return LongStreamView.equalsImpl(obj, this);
    }

    @Override
    public final Object get(Object obj) {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.get(obj);
        }
        int index = indexOf(obj);
        if (index == -1) {
            return null;
        }
        Object[] valueArray = this.values;
        Objects.requireNonNull(valueArray);
        return valueArray[index];
    }

    @Override
    public final int hashCode() {
        // The hash comes from the entry-set view over this map.
        return new EntrySetView(this).hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Set keySet() {
        return new MapKeySetView2(this);
    }

    @Override
    public final Object put(Object key, Object value) {
        // The first put allocates. While table is null, modCount holds the expected size, which is
        // 0 for a new map or the hint left by clear.
        if (isUninitialized()) {
            if (!isUninitialized()) {
                Logger6.error("Arrays already allocated");
                return null;
            }
            int expectedSize = this.modCount;
            // expectedSize+1 (at least 2) is rounded up to a power of two with load factor 1.0,
            // and doubles only when it is not one already. A shift that overflows past 2^30 is
            // capped at 2^30.
            int max = Math.max(expectedSize + 1, 2);
            int highestOneBit = Integer.highestOneBit(max);
            if (max > ((int) (highestOneBit * 1.0d))) {
                highestOneBit <<= 1;
                if (highestOneBit <= 0) {
                    highestOneBit = 1073741824;
                }
            }
            // At least four buckets are used. Example: expected size 5 gives max 6, which rounds
            // up to 8, so sizeBits = 32 - numberOfLeadingZeros(7) = 3. A new map (0) gets four
            // buckets, 2 size bits and zero-length arrays, which grow on this same put.
            int tableSize = Math.max(4, highestOneBit);
            this.table = HashTableUtils.createTable(tableSize);
            int sizeBits = 32 - Integer.numberOfLeadingZeros(tableSize - 1);
            // The modification-count bits above bit 4 are kept, and only the low five size bits
            // are replaced.
            this.modCount = ((-32) & this.modCount) | (sizeBits & 31);
            this.entries = new int[expectedSize];
            this.keys = new Object[expectedSize];
            this.values = new Object[expectedSize];
        }
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.put(key, value);
        }
        int[] entryArray = this.entries;
        Objects.requireNonNull(entryArray);
        Object[] keyArray = this.keys;
        Objects.requireNonNull(keyArray);
        Object[] valueArray = this.values;
        Objects.requireNonNull(valueArray);
        int newIndex = this.elementCount;
        int newSize = newIndex + 1;
        // Buckets and stored prefixes both come from this smeared hash. indexOf and removeIndex
        // must therefore use the same HashUtils.smear.
        int hash = HashUtils.smear(key);
        int tableMask = tableMask();
        int bucket = hash & tableMask;
        Object currentTable = this.table;
        Objects.requireNonNull(currentTable);
        int next = HashTableUtils.get(bucket, currentTable);
        if (next != 0) {
            int hashMask = ~tableMask;
            int hashPrefix = hash & hashMask;
            int chainLength = 0;
            while (true) {
                int entryIndex = next - 1;
                int entry = entryArray[entryIndex];
                // The stored hash bits are a cheap filter, so equals runs only on slots whose
                // prefix matches.
                if ((entry & hashMask) != hashPrefix || !Objects.equals(key, keyArray[entryIndex])) {
                    int nextInChain = entry & tableMask;
                    chainLength++;
                    if (nextInChain != 0) {
                        next = nextInChain;
                    } else {
                        // Too many collisions in one bucket: fall back to a LinkedHashMap
                        if (chainLength >= 9) {
                            // The LinkedHashMap starts with the current bucket count and a load
                            // factor of 1.0.
                            int capacity = tableMask() + 1;
                            Map linkedHashMap = new LinkedHashMap(capacity, 1.0f);
                            // Entries are copied in slot order. Removals move the last slot into
                            // freed holes, so this can differ from insertion order.
                            int index = isEmpty() ? -1 : 0;
                            while (index >= 0) {
                                Object[] currentKeys = this.keys;
                                Objects.requireNonNull(currentKeys);
                                Object currentKey = currentKeys[index];
                                Object[] currentValues = this.values;
                                Objects.requireNonNull(currentValues);
                                linkedHashMap.put(currentKey, currentValues[index]);
                                index++;
                                if (index >= this.elementCount) {
                                    index = -1;
                                }
                            }
                            this.table = linkedHashMap;
                            this.entries = null;
                            this.keys = null;
                            this.values = null;
                            this.modCount += 32;
                            return linkedHashMap.put(key, value);
                        }
                        // A next pointer lives in the low mask bits, so the new 1-based slot can
                        // be linked only while newSize <= mask. With mask 3, slots 1..3 fit and a
                        // fourth insert resizes.
                        if (newSize <= tableMask) {
                            entryArray[entryIndex] = (entry & hashMask) | (newSize & tableMask);
                        } else {
                            // The bucket count grows fourfold while the mask is under 32 and
                            // twofold after that: mask 3 becomes 16 buckets, and mask 63 becomes
                            // 128. resizeTable links the new slot into the new table itself.
                            tableMask = resizeTable(tableMask, (tableMask + 1) * (tableMask < 32 ? 4 : 2), hash, newIndex);
                        }
                        break;
                    }
                } else {
                    // An existing key only has its value replaced in place. No slot is added and
                    // modCount is not bumped.
                    Object oldValue = valueArray[entryIndex];
                    valueArray[entryIndex] = value;
                    return oldValue;
                }
            }
        } else if (newSize <= tableMask) {
            // An empty bucket takes the new slot as its head.
            Object tableRef = this.table;
            Objects.requireNonNull(tableRef);
            HashTableUtils.set(bucket, newSize, tableRef);
        } else {
            tableMask = resizeTable(tableMask, (tableMask + 1) * (tableMask < 32 ? 4 : 2), hash, newIndex);
        }
        int[] currentEntries = this.entries;
        Objects.requireNonNull(currentEntries);
        int length = currentEntries.length;
        // The arrays grow to (length + max(1, length/2)) | 1, capped at 1073741823. Lengths step
        // 0→1, 1→3, 3→5, 8→13.
        if (newSize > length) {
            int min = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (min != length) {
                int[] entriesToCopy = this.entries;
                Objects.requireNonNull(entriesToCopy);
                this.entries = Arrays.copyOf(entriesToCopy, min);
                Object[] keysToCopy = this.keys;
                Objects.requireNonNull(keysToCopy);
                this.keys = Arrays.copyOf(keysToCopy, min);
                Object[] valuesToCopy = this.values;
                Objects.requireNonNull(valuesToCopy);
                this.values = Arrays.copyOf(valuesToCopy, min);
            }
        }
        int[] finalEntries = this.entries;
        Objects.requireNonNull(finalEntries);
        // The new slot always ends its chain, so it stores only the hash bits above the current
        // mask, with a next of 0.
        finalEntries[newIndex] = hash & (~tableMask);
        Object[] finalKeys = this.keys;
        Objects.requireNonNull(finalKeys);
        finalKeys[newIndex] = key;
        Object[] finalValues = this.values;
        Objects.requireNonNull(finalValues);
        finalValues[newIndex] = value;
        this.elementCount = newSize;
        this.modCount += 32;
        return null;
    }

    @Override
    public final void putAll(Map map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Object remove(Object obj) {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.remove(obj);
        }
        Object removeKey = removeKey(obj);
        return removeKey == NOT_FOUND ? null : removeKey;
    }

    @Override
    public final int size() {
        Map backingMap = backingMap();
        return backingMap != null ? backingMap.size() : this.elementCount;
    }

    @Override
    public final String toString() {
        return LongStreamView.toStringImpl(this);
    }

    @Override
    public final Collection values() {
        return new MapValuesCollection(this);
    }

    public final Map backingMap() {
        Object obj = this.table;
        if (obj instanceof Map) {
            return (Map) obj;
        }
        return null;
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    // Moves the last entry into the freed slot and relinks its hash chain
    public final void removeIndex(int index, int mask) {
        Object currentTable = this.table;
        Objects.requireNonNull(currentTable);
        int[] entryArray = this.entries;
        Objects.requireNonNull(entryArray);
        Object[] keyArray = this.keys;
        Objects.requireNonNull(keyArray);
        Object[] valueArray = this.values;
        Objects.requireNonNull(valueArray);
        // elementCount has not been decremented yet, so lastIndex is the final used slot. This
        // method rewrites the slot at index without unlinking it, so the caller must already have
        // removed it from its bucket chain.
        int lastIndex = size() - 1;
        if (index < lastIndex) {
            Object movedKey = keyArray[lastIndex];
            keyArray[index] = movedKey;
            valueArray[index] = valueArray[lastIndex];
            keyArray[lastIndex] = null;
            valueArray[lastIndex] = null;
            entryArray[index] = entryArray[lastIndex];
            entryArray[lastIndex] = 0;
            // Looks in the moved key's bucket for the pointer to the old last slot (lastIndex+1)
            // and redirects it to index+1. Example: with size 5, removing slot 1 turns pointer 5
            // into 2.
            int bucket = HashUtils.smear(movedKey) & mask;
            int next = HashTableUtils.get(bucket, currentTable);
            int lastPosition = lastIndex + 1;
            if (next == lastPosition) {
                HashTableUtils.set(bucket, index + 1, currentTable);
            } else {
                // The loop ends only when it finds the pointer, which relies on the moved slot
                // being linked in its own bucket's chain.
                while (true) {
                    int entryIndex = next - 1;
                    int entry = entryArray[entryIndex];
                    int nextInChain = entry & mask;
                    if (nextInChain == lastPosition) {
                        // Only the predecessor's next bits change; its stored hash bits are kept.
                        entryArray[entryIndex] = ((index + 1) & mask) | (entry & (~mask));
                        return;
                    }
                    next = nextInChain;
                }
            }
        } else {
            // Removing the last slot just clears it, and no chain points need rewriting.
            keyArray[index] = null;
            valueArray[index] = null;
            entryArray[index] = 0;
        }
    }

    /**
     * Builds a table of newCapacity buckets, makes the pending slot (index) the head of its
     * bucket, then rehashes every old chain. Each entry is pushed onto the front of its new chain,
     * so the pending slot ends the chain it joins. The method returns the new mask and stores its
     * bit count in modCount.
     */
    public final int resizeTable(int oldMask, int newCapacity, int hash, int index) {
        int newMask = newCapacity - 1;
        Object newTable = HashTableUtils.createTable(newCapacity);
        if (index != 0) {
            HashTableUtils.set(hash & newMask, index + 1, newTable);
        }
        Object oldTable = this.table;
        Objects.requireNonNull(oldTable);
        int[] entryArray = this.entries;
        Objects.requireNonNull(entryArray);
        for (int bucket = 0; bucket <= oldMask; bucket++) {
            int next = HashTableUtils.get(bucket, oldTable);
            while (next != 0) {
                int entryIndex = next - 1;
                int entry = entryArray[entryIndex];
                // Stored prefixes lack the bits below the old mask, and for chained entries those
                // bits equal the bucket number. This rebuilds the hash bits needed for the larger
                // mask.
                int fullHash = (entry & ~oldMask) | bucket;
                int newBucket = fullHash & newMask;
                int newNext = HashTableUtils.get(newBucket, newTable);
                HashTableUtils.set(newBucket, next, newTable);
                entryArray[entryIndex] = (fullHash & ~newMask) | (newNext & newMask);
                next = entry & oldMask;
            }
        }
        this.table = newTable;
        // Example: newMask 15 gives 32 - 28 = 4 size bits.
        int sizeBits = 32 - Integer.numberOfLeadingZeros(newMask);
        this.modCount = (this.modCount & ~31) | (sizeBits & 31);
        return newMask;
    }

    public final int tableMask() {
        // Example: low bits 4 give 2^4 - 1 = 15.
        return (1 << (this.modCount & 31)) - 1;
    }

    public final int indexOf(Object obj) {
        // An unallocated map holds no slots, so every lookup misses.
        if (isUninitialized()) {
            return -1;
        }
        int hash = HashUtils.smear(obj);
        int tableMask = tableMask();
        Object currentTable = this.table;
        Objects.requireNonNull(currentTable);
        int next = HashTableUtils.get(hash & tableMask, currentTable);
        if (next == 0) {
            return -1;
        }
        // The prefix holds only the hash bits above the mask, matching how entries store them.
        int hashPrefix = hash & (~tableMask);
        do {
            int entryIndex = next - 1;
            int[] entryArray = this.entries;
            Objects.requireNonNull(entryArray);
            int entry = entryArray[entryIndex];
            if ((entry & (~tableMask)) == hashPrefix) {
                Object[] keyArray = this.keys;
                Objects.requireNonNull(keyArray);
                if (Objects.equals(obj, keyArray[entryIndex])) {
                    return entryIndex;
                }
            }
            next = entry & tableMask;
        } while (next != 0);
        return -1;
    }

    public final Object removeKey(Object obj) {
        if (isUninitialized()) {
            // NOT_FOUND is returned instead of null so that a miss differs from a stored null
            // value. remove turns it back into null.
            return NOT_FOUND;
        }
        // The mask is read once and passed to removeIndex, so both steps use the same bucket
        // layout.
        int tableMask = tableMask();
        Object currentTable = this.table;
        Objects.requireNonNull(currentTable);
        int[] entryArray = this.entries;
        Objects.requireNonNull(entryArray);
        Object[] keyArray = this.keys;
        Objects.requireNonNull(keyArray);
        int index = HashTableUtils.removeEntry(obj, null, tableMask, currentTable, entryArray, keyArray, null);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object[] valueArray = this.values;
        Objects.requireNonNull(valueArray);
        Object oldValue = valueArray[index];
        removeIndex(index, tableMask);
        this.elementCount--;
        this.modCount += 32;
        return oldValue;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The layout is a count followed by alternating key and value objects, and readObject
        // consumes exactly this.
        out.writeInt(size());
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            out.writeObject(entry.getKey());
            out.writeObject(entry.getValue());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // All fields are transient, so after default reading table is null and modCount is 0. The
        // first put then allocates with default sizing before the pairs are re-added.
        in.defaultReadObject();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            Object key = in.readObject();
            Object value = in.readObject();
            put(key, value);
        }
    }
}
