/*
 * Abstract serializable collection whose iterator method creates a new IterableCollectionIterator
 * over this collection on each call.
 */
package unnamed;

import java.util.Iterator;

public abstract class IterableCollection extends AbstractSerializableCollection {
    private static final long serialVersionUID = 1;


    @Override
    public final Iterator iterator() {
        return new IterableCollectionIterator(this);
    }
}
