/*
 * Collection view over a delegate that applies the transformer to elements as they are iterated;
 * size, isEmpty and clear act on the delegate directly.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class TransformedCollection extends AbstractCollection {
    public final Collection delegate;
    public final Transformer transform;

    public TransformedCollection(Collection collection, Transformer transformer) {
        // Calling getClass here makes a null collection fail with NullPointerException at
        // construction.
        collection.getClass();
        this.delegate = (Collection) collection;
        this.transform = transformer;
    }

    public final void clear() {
        this.delegate.clear();
    }

    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    public final Iterator iterator() {
        Iterator it = this.delegate.iterator();
        Transformer transformer = this.transform;
        // A null transformer fails only when iterator is called, not at construction.
        transformer.getClass();
        return new TransformingIterator(it, transformer);
    }

    public final int size() {
        return this.delegate.size();
    }
}
