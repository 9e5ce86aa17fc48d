/*
 * Iterates the field entries first and then the record's data map entries, as one sequence.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MergedEntryIterator implements Iterator {

    /**
     * Set once the field iterator runs dry; after that, next() and remove() go only to the second
     * iterator.
     */
    public boolean firstExhausted;
    public final FieldIterator firstIterator;
    public final Iterator secondIterator;

    public MergedEntryIterator(DataRecord dataRecord, FieldEntrySet fieldsOnlyEntrySet) {
        this.firstIterator = new FieldIterator(fieldsOnlyEntrySet.fields);
        this.secondIterator = dataRecord.data.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return firstIterator.hasNext() || secondIterator.hasNext();
    }

    @Override
    public Object next() {
        if (!firstExhausted) {
            if (firstIterator.hasNext()) {
                return (Map.Entry) firstIterator.next();
            }
            firstExhausted = true;
        }
        return (Map.Entry) secondIterator.next();
    }

    @Override
    public void remove() {
        // remove() acts on whichever iterator produced the last entry, because the flag flips only
        // when next() moves on to the second iterator.
        if (firstExhausted) {
            secondIterator.remove();
            return;
        }
        firstIterator.remove();
    }
}
