/*
 * Iterator over exactly one value: next returns it once and sets consumed, after which hasNext is
 * false.
 */
package unnamed;

public final class SingleValueIterator extends ReadOnlyIterator {
    public final Object value;
    public boolean consumed;

    public SingleValueIterator(Object value) {
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (!consumed) {
            consumed = true;
            return value;
        }
        // A second next call goes to failNoSuchElement, and the return null is reached only if
        // that call returns.
        EmptyCheck.failNoSuchElement();
        return null;
    }
}
