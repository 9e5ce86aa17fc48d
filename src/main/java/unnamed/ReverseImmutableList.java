/*
 * Wraps an ImmutableList4 and maps every index i to size - 1 - i of the wrapped list, so nothing
 * is copied and reversing again returns the wrapped list.
 */
package unnamed;

// Presents another list in reverse order.
public final class ReverseImmutableList extends ImmutableList4 {
    /**
     * Also answers contains and size directly, since reversal changes neither.
     */
    public final transient ImmutableList4 forwardList;

    public ReverseImmutableList(ImmutableList4 forwardList) {
        this.forwardList = forwardList;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.forwardList.contains(obj);
    }

    @Override
    public final ImmutableList4 reverse() {
        return this.forwardList;
    }

    @Override
    public final Object get(int i) {
        ImmutableList4 immutableList4 = this.forwardList;
        IndexMessageBuilder.checkElementIndex(i, immutableList4.size());
        // Example: for size 5, index 0 reads element 4 and index 4 reads element 0.
        return immutableList4.get((immutableList4.size() - 1) - i);
    }

    @Override
    public final ImmutableList4 subList(int i, int i2) {
        ImmutableList4 immutableList4 = this.forwardList;
        IndexMessageBuilder.checkPositionIndexes(i, i2, immutableList4.size());
        // Example: for size 5, subList(1, 3) takes the wrapped range [2, 4) and reverses it,
        // giving elements 3 and 2.
        return immutableList4.subList(immutableList4.size() - i2, immutableList4.size() - i).reverse();
    }

    @Override
    public final int indexOf(Object obj) {
        ImmutableList4 immutableList4 = this.forwardList;
        // The first match in reversed order is the last match in the wrapped list; for example,
        // [a, b, a] finds a at 2 - 2 = 0.
        int lastIndexOf = immutableList4.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (immutableList4.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        ImmutableList4 immutableList4 = this.forwardList;
        // Likewise, the last match in reversed order is the first match in the wrapped list.
        int indexOf = immutableList4.indexOf(obj);
        if (indexOf >= 0) {
            return (immutableList4.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final int size() {
        return this.forwardList.size();
    }
}
