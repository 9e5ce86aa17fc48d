/*
 * Orders ScoredItem objects ascending by their item's float sort key, using Float.compareTo, so
 * NaN sorts last.
 */
package unnamed;

import java.util.Comparator;

public final class FloatValueComparator implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        return Float.valueOf(((ScoredItem)object).item.getSortKey()).compareTo(Float.valueOf(((ScoredItem)object2).item.getSortKey()));
    }
}
