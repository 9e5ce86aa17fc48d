/*
 * Immutable hash set built from two arrays passed in by the caller: elements holds the members in
 * order for copying, iteration and r(), while table is an open-addressed lookup array probed by
 * contains. The hash code is precomputed and handed to the constructor rather than derived here,
 * so it must match the elements. contains hashes with eq6.b and probes forward from index &
 * tableMask, so tableMask must be below table.length for every slot index to be valid.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayImmutableSet extends n67 {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shares the empty array for elements and table; contains returns false at once because the
     * table length is zero.
     */
    public static final ArrayImmutableSet EMPTY_SET = new ArrayImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    public final transient int tableMask;
    public final transient int size;

    public ArrayImmutableSet(int hashCode, int tableMask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.tableMask = tableMask;
        this.size = size;
    }

    @Override
    public final int c(Object[] dst, int offset) {
        Object[] src = this.elements;
        int count = this.size;
        // Copies the first size elements into dst from offset and returns the next free index,
        // e.g. offset 3 and size 4 return 7; dst must have room for them.
        System.arraycopy(src, 0, dst, offset, count);
        return offset + count;
    }

    @Override
    public final boolean contains(Object obj) {
        // A null argument never matches, and an empty table skips probing.
        if (obj != null && this.table.length != 0) {
            int index = eq6.b(obj);
            // Open addressing: probe until the element or an empty slot is found
            while (true) {
                int slot = index & this.tableMask;
                Object candidate = this.table[slot];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(obj)) {
                    return true;
                }
                // The next pass masks slot + 1, so probing wraps from the last slot to 0; for an
                // absent element the loop ends only on a null slot, so the table must always keep
                // one.
                index = slot + 1;
            }
        } else {
            return false;
        }
    }

    @Override
    public final Object[] d() {
        // Returns the backing array itself, so callers must not write into it.
        return this.elements;
    }

    @Override
    public final int e() {
        return this.size;
    }

    @Override
    public final int f() {
        return 0;
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final lie i_3() {
        return b().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return i_3();
    }

    @Override
    public final r57 r() {
        return r57.m(this.elements, this.size);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
