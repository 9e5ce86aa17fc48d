package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

/** List of the entries held by an {@link ImmutableMapStorage}. */
public final class ImmutableEntryList2 extends ImmutableList3 {

  public final ImmutableMapStorage map;

  public ImmutableEntryList2(ImmutableMapStorage map) {
    super();
    this.map = map;
  }

  // Keys and values alternate in the backing array.
  public final Object get(int index) {
    IndexChecks.checkIndex(index, map.size);
    Object[] entriesArray = map.keysAndValues;
    int keyIndex = index << 1;
    Object k = entriesArray[keyIndex];
    Objects.requireNonNull(k);
    Object v = entriesArray[keyIndex + 1];
    Objects.requireNonNull(v);
    return new AbstractMap.SimpleImmutableEntry(k, v);
  }

  public final int size() {
    return map.size;
  }

}
