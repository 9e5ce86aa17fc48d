/*
 * Iterates a HashMapImpl and yields the value of each node that nextNode returns.
 */
package unnamed;

public final class FieldIterator extends HashMapIterator {
    public FieldIterator(HashMapImpl map) {
        super(map);
    }

    @Override // java.util.Iterator
    public final Object next() {
        return nextNode().value;
    }
}
