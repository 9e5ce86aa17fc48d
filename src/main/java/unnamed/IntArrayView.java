/*
 * Exposes a slice of an int array as a List of Integers over indices start to end-1. The view
 * shares the array, so set writes straight into it, and any other view over the same array sees
 * the change. Search methods accept only Integer arguments and return positions relative to start.
 * subList builds a new view over the same array. hashCode follows the List formula.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0L;
    public final int[] array;
    public final int start;
    public final int end;

    /**
     * Nothing is checked here; callers must keep 0 <= start <= end <= array.length.
     */
    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object value) {
        return value instanceof Integer && indexOf(value) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // When both objects are views, the ints are compared directly without boxing; any other
        // object goes to AbstractList's element-by-element comparison.
        if (obj instanceof IntArrayView) {
            IntArrayView other = (IntArrayView) obj;
            int thisLength = this.size();
            int otherLength = other.size();
            if (otherLength != thisLength) {
                return false;
            }

            for (int i = 0; i < thisLength; i++) {
                if (this.array[this.start + i] != other.array[other.start + i]) {
                    return false;
                }
            }
            return true;
        }

        return super.equals(obj);
    }

    @Override
    public final Object get(int index) {
        // Guava throws IndexOutOfBoundsException unless 0 <= index < size(); the int is boxed on
        // return.
        Preconditions.checkElementIndex(index, this.size());
        int position = this.start + index;
        return this.array[position];
    }

    @Override
    public final int hashCode() {
        // The List.hashCode formula makes this match other lists holding the same Integers; for
        // elements 1 and 2 it gives 1*31+1 = 32, then 32*31+2 = 994.
        int hash = 1;

        for (int i = this.start; i < this.end; i++) {
            int elem = this.array[i];
            hash = hash * 31 + elem;
        }

        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        int index = -1;
        if (obj instanceof Integer) {
            int value = (Integer) obj;
            int first = this.start;
            int position = first;

            // Scans forward from start; with array {5, 7, 7} and start 1, indexOf(7) stops at
            // position 1 and returns 0.
            while (true) {
                if (position >= this.end) {
                    position = -1;
                    break;
                }
                if (this.array[position] == value) {
                    break;
                }
                ++position;
            }

            if (position >= 0) {
                index = position - first;
            }
        }

        return index;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int index = -1;
        if (obj instanceof Integer) {
            int value = (Integer) obj;
            int position;

            // Scans backward from end-1; with array {5, 7, 7} and start 1, lastIndexOf(7) stops at
            // position 2 and returns 1.
            for (position = this.end - 1; position >= this.start; --position) {
                if (this.array[position] == value) {
                    break;
                }
            }

            if (position >= 0) {
                index = position - this.start;
            }
        }

        return index;
    }

    @Override
    public final Object set(int index, Object newValue) {
        // A null newValue fails on unboxing, and a non-Integer fails this cast before the index is
        // checked.
        Integer boxed = (Integer) newValue;
        Preconditions.checkElementIndex(index, this.size());
        int position = this.start + index;
        int[] values = this.array;
        int previous = values[position];
        values[position] = boxed;
        return previous;
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final Spliterator spliterator() {
        int[] values = this.array;
        int last = this.end;
        // The characteristics argument is 0; the JDK array spliterator adds SIZED and SUBSIZED
        // itself.
        return Spliterators.spliterator(values, this.start, last, 0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        int length = this.size();
        Preconditions.checkPositionIndexes(fromIndex, toIndex, length);
        // An empty range gets the shared immutable empty list instead of a new view.
        if (fromIndex == toIndex) {
            return Collections.EMPTY_LIST;
        }

        int first = this.start;
        return new IntArrayView(fromIndex + first, toIndex + first, this.array);
    }

    @Override
    public final String toString() {
        // Presizes the buffer at about five characters per element.
        StringBuilder builder = new StringBuilder(this.size() * 5);
        builder.append('[');
        int[] values = this.array;
        int position = this.start;
        builder.append(values[position]);

        while (true) {
            ++position;
            if (position >= this.end) {
                builder.append(']');
                return builder.toString();
            }

            builder.append(", ");
            builder.append(values[position]);
        }
    }

}
