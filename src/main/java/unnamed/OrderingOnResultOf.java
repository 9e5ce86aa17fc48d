/*
 * Compares two values by passing each through function and ordering the two results with the
 * wrapped ordering, so a sort can use a derived key without building key objects. Equality, hash
 * code and text form all come from the same two fields, so two instances built from equal parts
 * compare and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class OrderingOnResultOf extends b2a implements Serializable {
    public final w26 function;
    public final b2a ordering;

    public OrderingOnResultOf(final w26 function, final b2a ordering) {
        super(0);
        this.function = function;
        this.ordering = ordering;
    }

    @Override
    public final int compare(Object from, Object to) {
        // function runs on both operands in every call; for example, if it returned string length,
        // comparing "ab" with "xyz" would compare 2 with 3.
        return this.ordering.compare(this.function.apply(from), this.function.apply(to));
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderingOnResultOf)) {
            return false;
        }
        final OrderingOnResultOf that = (OrderingOnResultOf) o;
        return this.function.equals(that.function) && this.ordering.equals(that.ordering);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.function, this.ordering });
    }

    @Override
    public final String toString() {
        return this.ordering + ".onResultOf(" + this.function + ")";
    }

    private static final long serialVersionUID = 0L;
}
