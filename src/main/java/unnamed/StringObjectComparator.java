/*
 * Orders objects by their toString() text through StringComparison.compare, passing null for null
 * elements.
 */
package unnamed;

import java.util.Comparator;

public final class StringObjectComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return StringComparison.compare(obj != null ? obj.toString() : null, obj2 != null ? obj2.toString() : null);
    }
}
