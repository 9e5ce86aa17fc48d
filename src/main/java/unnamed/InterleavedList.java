/*
 * Read-only list view over an array that stores entries in pairs side by side, exposing only the
 * first or only the second slot of each pair.
 */
package unnamed;

import java.util.Objects;

public final class InterleavedList extends EmptyTracker {

    public final transient Object[] elements;
    public final transient boolean valueFirst;
    public final transient int length;

    /**
     * Any nonzero valueFirst selects the second slot of each pair; length counts pairs, so
     * elements needs at least 2 * length slots.
     */
    public InterleavedList(Object[] elements, int valueFirst, int length) {
        this.elements = elements;
        this.valueFirst = valueFirst != 0;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        Assertions.checkElementIndex(index, this.length);
        // Example: index 2 reads slot 4, or slot 5 when valueFirst is set.
        int index2 = index * 2;
        if (this.valueFirst) {
            index2++;
        }
        Object obj = this.elements[index2];
        // A null slot throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
