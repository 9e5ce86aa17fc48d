/*
 * Iterates a SafeHashMap, producing a new IndexedEntry tied to the owning map for each requested
 * index.
 */
package unnamed;

public final class ItemIterator extends HashContainerIterator {
    public final SafeHashMap owner;

    public ItemIterator(SafeHashMap safeHashMap) {
        super(safeHashMap);
        this.owner = safeHashMap;
    }

    @Override
    public final Object elementAt(int index) {
        return new IndexedEntry(this.owner, index);
    }
}
