/*
 * Base for range endpoints, ordered against each other and against the extreme boundaries BelowAll
 * and AboveAll. Comparison, equality and hashing all derive from the wrapped endpoint, and on
 * equal values a BelowValue boundary sorts first. By default, the containment check returns false
 * and the lower-bound description throws.
 */
package unnamed;

import java.io.Serializable;

public abstract class RangeBoundary implements Comparable, Serializable {

    private static final long serialVersionUID = 0;

    public final Comparable endpoint;

    public RangeBoundary(Comparable endpoint) {
        this.endpoint = endpoint;
    }

    public boolean containsValue(Comparable value) {
        return false;
    }

    public void describeAsLowerBound(StringBuilder sb) {
        throw new AssertionError();
    }

    public void describeAsUpperBound(StringBuilder sb) {
        sb.append("+\u221e)");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RangeBoundary) {

            RangeBoundary that = (RangeBoundary) obj;
            try {
                // Endpoints of incomparable types throw a ClassCastException, which counts as not
                // equal.
                return compareEndpoints(that) == 0;
            } catch (ClassCastException ignored) {
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return endpoint == null ? 0 : endpoint.hashCode();
    }

    @Override
    public int compareTo(Object p1) {
        return compareEndpoints((RangeBoundary) p1);
    }

    public int compareEndpoints(RangeBoundary that) {
        // Any ordinary boundary lies above BelowAll and below AboveAll.
        if (that == BelowAll.INSTANCE) {
            return 1;
        } else if (that == AboveAll.INSTANCE) {
            return -1;
        }

        NaturalOrdering cmp = NaturalOrdering.INSTANCE;
        Comparable<Comparable> me = endpoint;
        Comparable endpoint = that.endpoint;
        int result = me.compareTo(endpoint);
        // On a tie, if this is a BelowValue on 5 and that is not, the tie-break gives
        // Boolean.compare(false, true) = -1, placing this first.
        if (result != 0) {
            return result;
        }
        // Equal endpoints: a BelowValue boundary sorts before one that is not
        return Boolean.compare(that instanceof BelowValue, this instanceof BelowValue);
    }

    public Comparable getEndpoint() {
        return endpoint;
    }
}
