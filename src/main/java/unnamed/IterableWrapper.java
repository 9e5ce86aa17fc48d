/*
 * Makes a SequenceSource iterable: each iterator() call builds a new LazySequenceIterator given
 * this wrapper, and so its source.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Traversable {
    public final SequenceSource source;

    public IterableWrapper(SequenceSource source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        LazySequenceIterator lazySequenceIterator = new LazySequenceIterator(this);
        return lazySequenceIterator;
    }
}
