/*
 * Implements ListFilter by picking, for each configured Options key, an item whose getOptions
 * equals it; Objects.equals lets a null key match an item with null options.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ItemsByKeyMatcher implements ListFilter {

    public final Options[] keys;

    public ItemsByKeyMatcher(final Options[] keys) {
        super();
        this.keys = keys;
    }

    // keeps, in key order, the first item matching each key
    @Override
    public final List filter(final List inputList) {
        List resultList = new ArrayList();
        Set obtainedKeys = new HashSet();

        for (final Options key : this.keys) {
            for (final ConfigView item : (List<ConfigView>) inputList) {
                boolean keyEqual = Objects.equals(item.getOptions(), key);
                if (!keyEqual)
                    continue;
                // A repeated key adds nothing, so keys [A, B, A] over items a1, b1, a2 give [a1,
                // b1].
                boolean contains = obtainedKeys.contains(key);
                if (contains)
                    continue;

                resultList.add(item);
                obtainedKeys.add(key);
                break;
            }
        }
        return resultList;
    }
}
