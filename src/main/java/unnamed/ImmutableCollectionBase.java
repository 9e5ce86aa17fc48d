/*
 * Base for read-only collections. Every mutator throws UnsupportedOperationException, so
 * subclasses supply only newIterator and size. toArray normally fills an array through copyInto.
 * When a subclass exposes a backing array through internalArray, internalArrayStart and
 * internalArrayEnd, toArray copies that range directly instead.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollectionBase extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection newElements) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes elements from index 0 in iteration order and returns the next free index. dst must
     * hold at least size() slots.
     */
    public int copyInto(Object[] dst) {
        int i = 0;
        Iterator it = newIterator();
        while (it.hasNext()) {
            dst[i] = it.next();
            i++;
        }
        return i;
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    /**
     * null means there is no backing array. A subclass that returns one must also override the
     * start and end methods, which otherwise throw.
     */
    public Object[] internalArray() {
        return null;
    }

    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray(Object[] other) {
        other.getClass();
        int size = size();
        int length = other.length;
        // When the array is too small, a backing range is copied with the caller's array type.
        // Otherwise a new array of the same component type with exactly size slots is made; for
        // example, a String[2] for a 5-element collection becomes a String[5].
        if (length < size) {
            Object[] internal = internalArray();
            if (internal != null) {
                return Arrays.copyOfRange(internal, internalArrayStart(), internalArrayEnd(), other.getClass());
            }
            if (length != 0) {
                other = Arrays.copyOf(other, 0);
            }
            other = Arrays.copyOf(other, size);
        } else if (length > size) {
            // When the array is larger, the slot just after the last element is set to null, so a
            // caller can find where the elements end.
            other[size] = null;
        }
        copyInto(other);
        return other;
    }

    @Override
    public final Object[] toArray() {
        // Passing the shared empty array always yields a new Object[] of exactly size() elements.
        return toArray(EMPTY_ARRAY);
    }

    public abstract ReadOnlyIterator newIterator();
}
