/*
 * Merges the second map into the first and returns the result. An empty second map returns the
 * first instance unchanged. A first map that is not mutable is replaced by a new map, or by a
 * mutable copy if it is non-empty, before putAll. On a shared key the second map's value wins; for
 * example {a=1} merged with {a=2, b=3} gives {a=2, b=3}.
 */
package unnamed;

public final class MapMerger3 {
    public static final FrozenLinkedHashMap mergeMaps(Object obj, Object obj2) {
        FrozenLinkedHashMap frozenLinkedHashMap = (FrozenLinkedHashMap) obj;
        FrozenLinkedHashMap frozenLinkedHashMap2 = (FrozenLinkedHashMap) obj2;
        if (!frozenLinkedHashMap2.isEmpty()) {
            if (!frozenLinkedHashMap.isMutable) {
                if (frozenLinkedHashMap.isEmpty()) {
                    frozenLinkedHashMap = new FrozenLinkedHashMap();
                } else {
                    frozenLinkedHashMap = new FrozenLinkedHashMap(frozenLinkedHashMap);
                    frozenLinkedHashMap.isMutable = true;
                }
            }
            frozenLinkedHashMap.checkMutable();
            if (!frozenLinkedHashMap2.isEmpty()) {
                frozenLinkedHashMap.putAll(frozenLinkedHashMap2);
            }
        }
        return frozenLinkedHashMap;
    }
}
