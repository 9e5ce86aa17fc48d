/*
 * Supplies elements to the base iterator by position; each element is the wrapped SafeHashMap's
 * entryAt for that index.
 */
package unnamed;

public final class WrappedItemList extends HashContainerIterator {
    public final SafeHashMap source;

    public WrappedItemList(SafeHashMap source) {
        super(source);
        this.source = source;
    }

    @Override
    public final Object elementAt(int index) {
        return this.source.entryAt(index);
    }
}
