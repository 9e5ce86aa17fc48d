/*
 * Contract for a map in which one key can hold several values. put and remove take a key–value
 * pair and return a boolean, and get returns a collection per key.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap {
    Collection entries();

    Map asMap();

    void clear();

    Collection get(Object key);

    boolean isEmpty();

    Set keySet();

    boolean put(Object key, Object value);

    boolean remove(Object key, Object value);

    int size();

    Collection values();
}
