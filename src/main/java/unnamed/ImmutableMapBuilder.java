/*
 * Collects key-value pairs into one flat array, key then value for each pair, grows it through
 * CapacityMath.expandedCapacity and hands the array and count to RegularArrayMap.create. build
 * throws the exception of any DuplicateKeyFailure found on the builder before or after create,
 * which receives the builder itself; buildUnchecked skips both checks. The put methods return or
 * feed the same builder, so calls chain.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ImmutableMapBuilder {

    public DuplicateKeyFailure failure;
    public Object[] table;
    public int size;

    public ImmutableMapBuilder(final int setAllocSize) {
        super();
        // Two slots per pair, so the argument is a pair count.
        Object array[] = new Object[setAllocSize << 1];
        this.table = array;
        size = 0;
    }

    public final RegularArrayMap buildImpl(final boolean throwError) {
        if (throwError) {
            DuplicateKeyFailure failure = this.failure;
            if (failure != null) {
                throw failure.exception();
            }
        }
        RegularArrayMap m = RegularArrayMap.create(this.size, this.table, this);

        // Checked again because create receives this builder, so a failure present only after
        // create still throws.
        if (throwError) {
            DuplicateKeyFailure failure = this.failure;
            if (failure != null) {
                throw failure.exception();
            }
        }
        return m;
    }

    public FrozenMap buildUnchecked() {
        RegularArrayMap m = this.buildImpl(false);
        return m;
    }

    public FrozenMap build() {
        RegularArrayMap m = this.buildImpl(true);
        return m;
    }

    public ImmutableMapBuilder put(final Object key, final Object value) {
        // Precedence makes this (size + 1) << 1, the slots needed after one more pair; size 3
        // needs 8.
        int sizeDouble = this.size + 1 << 1;

        int length = this.table.length;
        if (sizeDouble > length) {
            Object array[] = this.table;
            int capacity = CapacityMath.expandedCapacity(array.length, sizeDouble);
            this.table = Arrays.copyOf(array, capacity);
        }
        // Nulls are rejected after any growth, and size stays unchanged.
        EntryChecks.checkEntryNotNull(key, value);
        int index = this.size << 1;
        this.table[index] = key;
        this.table[index + 1] = value;
        ++this.size;

        return this;
    }

    public final void putEntry(final Map.Entry mapEntry) {
        Object key = mapEntry.getKey();
        Object value = mapEntry.getValue();
        this.put(key, value);
    }

    public ImmutableMapBuilder putAll(final Map map) {
        Set set = map.entrySet();
        ImmutableMapBuilder builder = this.putAllEntries(set);
        return builder;
    }

    public ImmutableMapBuilder putAllEntries(final Set set) {
        if (set instanceof Collection) {
            // Presizes once for all incoming pairs, (size + count) << 1, instead of growing entry
            // by entry.
            int setSize = this.size + ((Collection) set).size() << 1;

            int length = this.table.length;
            if (setSize > length) {
                Object array[] = this.table;
                int capacity = CapacityMath.expandedCapacity(array.length, setSize);
                this.table = Arrays.copyOf(array, capacity);
            }
        }

        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            this.putEntry((Map.Entry) iterator.next());
        }
        return this;
    }
}
