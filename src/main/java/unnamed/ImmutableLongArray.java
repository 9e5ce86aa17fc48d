/*
 * Immutable view of the first length slots of a long array, which may hold spare capacity past
 * that point. Reads, equality, hashing and text output only look at those first length values.
 * Serialization writes a trimmed copy and reads an empty array back as the shared EMPTY instance.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ImmutableLongArray implements Serializable {
    public final int length;
    public final long[] values;
    public static final ImmutableLongArray EMPTY = new ImmutableLongArray(0, new long[0]);

    public ImmutableLongArray(int i, long[] jArr) {
        this.values = jArr;
        this.length = i;
    }

    /**
     * Java serialization calls this after reading, so every deserialized empty array becomes the
     * single EMPTY instance.
     */
    public Object readResolve() {
        return this.length == 0 ? EMPTY : this;
    }

    /**
     * Java serialization calls this before writing. With length 3 in an 8-slot array, only a
     * 3-element copy is written.
     */
    public Object writeReplace() {
        // Trim unused capacity before serializing.
        if (this.length < this.values.length) {
            long[] copyOfRange = Arrays.copyOfRange(this.values, 0, this.length);
            return new ImmutableLongArray(copyOfRange.length, copyOfRange);
        } else {
            return this;
        }
    }

    public final long getLong(int index) {
        // The index is checked against length, not values.length, so spare slots can't be read.
        Assertions.checkElementIndex(index, this.length);
        return this.values[index];
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only the used slots are compared, so two arrays with different spare capacity but the
        // same values are equal.
        if (!(obj instanceof ImmutableLongArray) || ((ImmutableLongArray) obj).length != this.length) {
            return false;
        }
        for (int i = 0; i < this.length; i++) {
            if (getLong(i) != ((ImmutableLongArray) obj).getLong(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int k = 0; k < this.length; k++) {
            result = (result * 31) + LongHasher.hash(this.values[k]);
        }
        return result;
    }

    @Override
    public final String toString() {
        if (this.length == 0) {
            return "[]";
        }
        // Reserves about five characters per element as a first guess; the builder grows if
        // needed. Values 1 and 2 give "[1, 2]".
        StringBuilder sb = new StringBuilder(this.length * 5);
        sb.append('[');
        sb.append(this.values[0]);
        for (int i = 1; i < this.length; i++) {
            sb.append(", ");
            sb.append(this.values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
