/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, and reads
 * rest on the subclass's elementIterator and size. toArray and asImmutableList copy elements out
 * through copyIntoArray, or through a subclass's backing array when internalArray returns one.
 * Serialization goes through writeReplace, which substitutes a SerializedImmutableList holding the
 * elements, while readObject refuses direct deserialization.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import kotlin.collections.EmptyList;

public abstract class ImmutableCollectionBase2<E> extends AbstractCollection<E> implements Serializable {
    private static final long serialVersionUID = 912559;

    public static final Object[] EMPTY_ARRAY = new Object[0];

    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    /**
     * An empty collection maps to the shared ImmutableArray.EMPTY; otherwise the elements are
     * copied out and wrapped with their length.
     */
    public AbstractImmutableList2 asImmutableList() {
        if (isEmpty()) {
            EmptyList emptyList = AbstractImmutableList2.EMPTY;
            return ImmutableArray.EMPTY;
        } else {
            Object[] array = toArray(EMPTY_ARRAY);
            EmptyList emptyList = AbstractImmutableList2.EMPTY;
            return AbstractImmutableList2.ofArray(array.length, array);
        }
    }

    /**
     * Writes elements from dst[offset] onward and returns the next free index; for example, 3
     * elements from offset 2 fill indices 2 to 4 and return 5.
     */
    public int copyIntoArray(int offset, Object[] dst) {
        for (Iterator it = elementIterator(); it.hasNext(); offset++) {
            dst[offset] = it.next();
        }
        return offset;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object element) {
        // Treats this instance as an ImmutableIntArrayList; an element is present when its counts
        // report a positive count.
        if (((ImmutableIntArrayList) this).counts.count(element) > 0) {
            return true;
        }
        return false;
    }

    /**
     * The default of null tells toArray there is no backing array to slice; a subclass returning
     * one must also supply the start and end bounds.
     */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartialView();

    public abstract ReadOnlyIterator elementIterator();

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public final Object[] toArray(Object[] dst) {
        // getClass() makes a null dst fail with NullPointerException before any work is done.
        dst.getClass();
        int size = size();
        if (dst.length < size) {
            Object[] internal = internalArray();
            if (internal != null) {
                return Arrays.copyOfRange(
                        internal, internalArrayStart(), internalArrayEnd(), dst.getClass());
            }
            if (dst.length != 0) {
                dst = Arrays.copyOf(dst, 0);
            }
            // Grows to exactly size while keeping dst's runtime component type, so a String[]
            // argument yields a String[].
            dst = Arrays.copyOf(dst, size);
        } else if (dst.length > size) {
            // Marks the end of the elements in a larger array; for example, size 3 copied into
            // length 5 sets dst[3] to null.
            dst[size] = null;
        }
        copyIntoArray(0, dst);
        return dst;
    }

    public Object writeReplace() {
        return new SerializedImmutableList(toArray(EMPTY_ARRAY));
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }
}
