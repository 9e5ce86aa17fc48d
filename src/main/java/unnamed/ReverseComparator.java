/*
 * Ordering that inverts a wrapped ordering by swapping the arguments it passes on.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseComparator extends OrderingBase implements Serializable {
    public final OrderingBase comparator;

    public ReverseComparator(OrderingBase comparator) {
        super(0);
        this.comparator = comparator;
    }

    /**
     * Reversing again returns the wrapped ordering itself instead of adding another wrapper.
     */
    @Override
    public final OrderingBase reverse() {
        return this.comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        return this.comparator.compare(right, left);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof ReverseComparator) {
            ReverseComparator that = (ReverseComparator)other;
            return this.comparator.equals(that.comparator);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Negating the wrapped hash keeps it consistent with equals, which compares only the
        // wrapped orderings.
        return -this.comparator.hashCode();
    }

    @Override
    public final String toString() {
        // Text is the wrapped ordering's text followed by ".reverse()".
        return this.comparator.toString().concat(".reverse()");
    }
}
