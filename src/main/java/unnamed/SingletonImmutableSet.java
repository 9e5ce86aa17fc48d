/*
 * Immutable set holding exactly one element; its size is fixed at 1 and its hash equals the
 * element's hash, as the set hash contract requires.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSetBase {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }

    @Override
    public int copyIntoArray(Object[] out) {
        // Writes at index 0 and returns the count 1, so out needs at least one slot.
        out[0] = element;
        return 1;
    }

    @Override
    public boolean contains(Object o) {
        // Calls equals on the element, so a null element makes contains throw.
        return ((Object) element).equals(o);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public Iterator iterator() {
        return new SingleElementIterator(element);
    }

    @Override
    public int size() {
        return 1;
    }

    public String toString() {
        return FileNameBuilder.join("[", element.toString(), "]");
    }
}
