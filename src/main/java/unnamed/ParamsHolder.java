/*
 * Keeps an unmodifiable copy of source.entries, so later changes to the source's map don't appear
 * here.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ParamsHolder {
  public final Map values;

  public ParamsHolder(ParamsSource source) {
    values = Collections.unmodifiableMap(new HashMap<>(source.entries));
  }
}
