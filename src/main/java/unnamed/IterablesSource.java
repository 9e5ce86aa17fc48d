/*
 * Indexed source over an array of Iterables, where getIterator(i) returns the iterator of the i-th
 * Iterable.
 */
package unnamed;

public final class IterablesSource extends IndexedSource
{
    public final Iterable[] iterables;

    public IterablesSource(int count, Iterable[] iterables) {
        super(count, 0);
        this.iterables = iterables;
    }

    @Override
    public final Object getIterator(int position) {
        return iterables[position].iterator();
    }
}
