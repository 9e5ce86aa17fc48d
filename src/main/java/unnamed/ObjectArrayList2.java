/*
 * A list of objects kept in an array plus a separate size, where slots past size are spare
 * capacity. Each add, remove and set calls ensureMutable and then bumps modCount. When the array
 * is full, add grows it before storing. EMPTY is a shared instance built with mutable false, and
 * mutableCopyWithCapacity produces a writable copy with room to grow.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList2 extends AbstractMutableList implements RandomAccess {
    /**
     * Shared zero-length instance created with mutable false.
     */
    public static final ObjectArrayList2 EMPTY = new ObjectArrayList2(new Object[0], 0, false);
    public Object[] array;
    public int size;

    /**
     * The given array is kept as is, not copied, and size must not exceed its length.
     */
    public ObjectArrayList2(Object[] array, int size, boolean mutable) {
        this.mutable = mutable;
        this.array = array;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        // An index equal to size is allowed and appends at the end.
        if (index < 0 || index > this.size) {
            StringBuilder builder = IndexMessages.start(index, "Index:", ", Size:");
            BoundsErrors.throwIndexOutOfBounds(this.size, builder);
            return;
        }
        int currentSize = this.size;
        Object[] elements = this.array;
        if (currentSize < elements.length) {
            // With spare capacity, the tail is shifted right by one slot within the same array.
            System.arraycopy(elements, index, elements, index + 1, currentSize - index);
        } else {
            // When full, the elements before and after index are copied into the larger array with
            // a one-slot gap at index, so growing and shifting happen in a single pass.
            Object[] grown = new Object[ArithmeticUtils.scaleThenOffset(currentSize, 3, 2, 1)];
            System.arraycopy(elements, 0, grown, 0, index);
            System.arraycopy(this.array, index, grown, index + 1, this.size - index);
            this.array = grown;
        }
        this.array[index] = element;
        this.size++;
        this.modCount++;
    }

    public final void ensureIndexInRange(int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        StringBuilder builder = IndexMessages.start(index, "Index:", ", Size:");
        BoundsErrors.throwIndexOutOfBounds(this.size, builder);
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return this.array[index];
    }

    public final ObjectArrayList2 mutableCopyWithCapacity(int capacity) {
        // A capacity below the current size is rejected through UnsupportedUtil. Otherwise the
        // copy is always mutable, even when this list is not.
        if (capacity < this.size) {
            UnsupportedUtil.unsupported();
            return null;
        }
        return new ObjectArrayList2(Arrays.copyOf(this.array, capacity), this.size, true);
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        ensureIndexInRange(index);
        Object[] elements = this.array;
        Object removed = elements[index];
        int currentSize = this.size;
        // Removing the last element needs no shift.
        if (index < currentSize - 1) {
            System.arraycopy(elements, index + 1, elements, index, (currentSize - index) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        ensureIndexInRange(index);
        Object[] elements = this.array;
        Object previous = elements[index];
        elements[index] = element;
        // Replacing an element also increments modCount here.
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        int currentSize = this.size;
        Object[] elements = this.array;
        if (currentSize == elements.length) {
            // Growth is half again plus one. For example, a full list of 4 gets capacity 7, and a
            // copy of EMPTY with capacity 0 gets capacity 1.
            elements = Arrays.copyOf(elements, (currentSize * 3) / 2 + 1);
            this.array = elements;
        }
        elements[this.size] = element;
        this.size = currentSize + 1;
        this.modCount++;
        return true;
    }
}
