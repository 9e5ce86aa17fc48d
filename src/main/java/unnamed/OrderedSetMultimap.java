/*
 * Set multimap whose value collections are LinkedHashSets, so each key's values stay unique and
 * keep insertion order.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class OrderedSetMultimap extends SetMultimapBase {
    @Override
    public final Collection createValueCollection() {
        return new LinkedHashSet();
    }

    public OrderedSetMultimap(final je7 source) {
        super(source);
    }
}
