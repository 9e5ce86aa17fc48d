package unnamed;

import java.util.Iterator;

/**
 * Iterator over a generated sequence; a null value ends the sequence.
 */
public final class SequenceIterator implements Iterator, MappedMarker {
    public final GeneratedSequence sequence;

    public Object nextValue;

    /** -2: not started, -1: value consumed, 0: exhausted, 1: value ready. */
    public int state;

    public SequenceIterator(GeneratedSequence sequence) {
        this.sequence = sequence;
        state = -2;
    }

    /**
     * Computes the next value: a random seed first, then the sequence's function
     * applied to the previous value.
     */
    public final void advance() {
        final Object value;
        if (this.state == -2) {
            // The seed lies in 65536..2147483647 and is never null, so the sequence always has at
            // least one value.
            value = SharedRandom.DEFAULT.nextInt(2147418112) + 65536;
        } else {
            value = this.sequence.nextFunction.invoke(this.nextValue);
        }
        this.nextValue = value;
        this.state = value == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        // The value is computed lazily and kept, so repeated hasNext calls do not advance the
        // sequence.
        if (this.state < 0) {
            this.advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        Object result;
        if (this.state < 0) {
            this.advance();
        }
        if (this.state == 0) {
            IterationErrors.noSuchElement();
            return null;
        }
        result = this.nextValue;
        // Marks the value as consumed, so the next call applies the function to it.
        this.state = -1;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }
}
