/*
 * Wraps an access-ordered LinkedHashMap, least recently used entries first.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LruCache2 {
    public final LinkedHashMap<Object, Object> lruMap = new LinkedHashMap<>(0, 0.75f, true);
}
