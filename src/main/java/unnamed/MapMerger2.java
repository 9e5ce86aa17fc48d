/*
 * Merges the entries of a second ImmutableLinkedMap into the first and returns the result; with an
 * empty second map the first comes back as it was.
 */
package unnamed;

import java.util.AbstractMap;

public abstract class MapMerger2 {
    public static final ImmutableLinkedMap merge(final Object obj, final Object obj2) {
        ImmutableLinkedMap merged = (ImmutableLinkedMap) obj;
        final AbstractMap abstractMap = (ImmutableLinkedMap) obj2;
        if (!abstractMap.isEmpty()) {
            // A map not flagged mutable is not written to: an empty one is replaced by a new map,
            // another is copied and the copy marked mutable, while a mutable first map is updated
            // in place.
            if (!merged.mutable) {
                if (merged.isEmpty()) {
                    merged = new ImmutableLinkedMap();
                } else {
                    merged = new ImmutableLinkedMap(merged);
                    merged.mutable = true;
                }
            }
            merged.ensureMutable();
            final AbstractMap abstractMap2 = abstractMap;
            if (!abstractMap2.isEmpty()) {
                merged.putAll(abstractMap2);
            }
        }
        return merged;
    }
}
