/*
 * Merges two EntrySources into one insertion-ordered map. fillMap copies source1 and then source2;
 * a repeated key collects every value into a list, and any other key keeps the last value written.
 * The constructor then wraps each list, and finally the map, as unmodifiable. visitEntries passes
 * each key to the visitor with either its single value or an iterator over its list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Unmodifiable map of the entries of two {@link EntrySource}s. */
public final class ImmutableMultiMap extends AbstractMultiMap {

  public final Map map;

  public ImmutableMultiMap(EntrySource source1, EntrySource source2) {
    LinkedHashMap paramMap = new LinkedHashMap<>();
    // Order matters: for a non-repeated key present in both sources, source2's value wins; for a
    // repeated key, source1's values come first in the list.
    fillMap(paramMap, source1);
    fillMap(paramMap, source2);

    // Turn the lists of repeated entries into unmodifiable lists.
    for (Map.Entry entry : (Set<Map.Entry>) paramMap.entrySet()) {
      if (((ConfigEntry) entry.getKey()).repeated) {
        entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
      }
    }

    this.map = Collections.unmodifiableMap(paramMap);
  }

  @Override
  public final int size() {
    return map.size();
  }

  @Override
  public final Set keySet() {
    return map.keySet();
  }

  @Override
  public final void visitEntries(EntryVisitor visitor, ContextLogBuilder e) {
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      ConfigEntry key = (ConfigEntry) entry.getKey();
      Object value = entry.getValue();
      if (key.repeated) {
        visitor.visitRepeated(key, ((List) value).iterator(), e);
      } else {
        visitor.visitSingle(key, value, e);
      }
    }
  }

  /**
   * dest must map repeated keys to mutable lists; the constructor wraps them only after both fills
   * are done.
   */
  public static void fillMap(LinkedHashMap dest, EntrySource config) {
    for (int i = 0; i < config.count(); ++i) {
      ConfigEntry key = config.entryAt(i);
      Object v = dest.get(key);
      if (key.repeated) {
        List list = (List) v;
        if (list == null) {
          list = new ArrayList<>();
          dest.put(key, list);
        }
        // Each value passes through key.type.cast before it is stored, for both repeated and
        // single keys.
        list.add(key.type.cast(config.valueAt(i)));
      } else {
        dest.put(key, key.type.cast(config.valueAt(i)));
      }
    }
  }
}
