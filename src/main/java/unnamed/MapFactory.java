/*
 * Builds a new mutable HashMap holding exactly one class-to-config entry.
 */
package unnamed;

import java.util.HashMap;

public abstract class MapFactory {
  public static HashMap<Class, IntConfig> singletonMap(Class key, IntConfig value) {
    HashMap<Class, IntConfig> map = new HashMap<>();
    map.put(key, value);
    return map;
  }
}
