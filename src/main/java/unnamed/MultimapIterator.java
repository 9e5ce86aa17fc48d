/*
 * Flattens a table of keys to collections into MapEntry pairs. It walks all of one key's values
 * before moving on to the next table entry.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class MultimapIterator extends BaseIterator {

    public BaseIterator valueIterator;
    public final BaseIterator entryIterator;
    public Object currentKey;

    public MultimapIterator(TableMultimap multimap) {
        entryIterator = multimap.table.entrySet().elementIterator();
        currentKey = null;
        // The empty starting iterator makes the first next call pull the first table entry.
        valueIterator = ImmutableObjectArray2.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return valueIterator.hasNext() || entryIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Moves to the next entry only once the current values are used up, so currentKey stays
        // paired with that entry's values.
        if(!valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            currentKey = entry.getKey();
            valueIterator = ((ImmutableCollectionBase2)entry.getValue()).elementIterator();
        }

        Object next = Objects.requireNonNull(currentKey);
        Object value = valueIterator.next();
        return new MapEntry(next, value);
    }
}
