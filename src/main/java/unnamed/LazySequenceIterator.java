/*
 * Yields values on demand. The first value comes from RandomSource plus 65_536, and each later
 * value is sequence.source applied to the previous one. A null result ends the iteration, and
 * removal is refused.
 */
package unnamed;

import java.util.Iterator;

public final class LazySequenceIterator implements Iterator, ImmutableCollectionMarker {
    // -2: not started, -1: value consumed, 0: exhausted, 1: value ready
    public int state;
    public Object current;
    public final IterableWrapper sequence;

    public LazySequenceIterator(IterableWrapper sequence) {
        super();
        this.sequence = sequence;
        this.state = -2;
    }

    public final void advance() {
        Object next;
        // Only the first advance draws the random value; every later advance applies the function.
        if (this.state == -2) {
            next = RandomSource.defaultSource.nextInt(2_147_418_112) + 65_536;
        } else {
            NextValueFunction nextFunc = this.sequence.source;
            Object cur = this.current;
            // getClass() here and in next forces a NullPointerException if the value is null.
            cur.getClass();
            next = nextFunc.invoke(cur);
        }

        this.current = next;
        this.state = (next != null) ? 1 : 0;
    }

    @Override
    public final boolean hasNext() {
        // Advances only when no unread value is pending, so repeated hasNext calls do not skip
        // values.
        if (this.state < 0) {
            this.advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            this.advance();
        }

        if (this.state == 0) {
            Exceptions.throwNoSuchElement();
            return null;
        }

        Object result = this.current;
        result.getClass();
        // Marks the value consumed, so the following call computes its successor.
        this.state = -1;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
