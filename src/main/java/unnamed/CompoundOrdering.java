/*
 * Orders objects by the first comparator and falls back to the second only on a tie, returning 0
 * when both tie. Equality, hash and text all follow the comparator array, so two instances with
 * the same comparators in the same order are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundOrdering extends Ordering implements Serializable {
    private static final long serialVersionUID = 0L;
    public final Comparator[] comparators;

    public CompoundOrdering(OrderingOnResultOf orderingOnResultOf, OrderingOnResultOf orderingOnResultOf2) {
        super(0);
        this.comparators = new Comparator[]{orderingOnResultOf, orderingOnResultOf2};
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        while (true) {
            Comparator[] comparatorArr = this.comparators;
            if (i >= comparatorArr.length) {
                return 0;
            }
            // For example, if the first comparator gives 0 and the second gives -1, the result is
            // -1; any nonzero value from the first is returned at once.
            int compare = comparatorArr[i].compare(obj, obj2);
            if (compare != 0) {
                return compare;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CompoundOrdering) {
            return Arrays.equals(this.comparators, ((CompoundOrdering) obj).comparators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    @Override
    public final String toString() {
        return StringAppender3.build(new StringBuilder("Ordering.compound("), Arrays.toString(this.comparators), ")");
    }
}
