package unnamed;

import java.util.Objects;

/**
 * A list view over every second element of a backing array, starting at index 0 or 1.
 */
public final class ImmutableEntryList4
    extends ImmutableList3 {
  /**
   * Backing array holding the elements interleaved in pairs.
   */
  public final transient Object[] entries;
  /**
   * Whether to start at index 1.
   */
  public final transient boolean hasOffset;
  /**
   * Number of elements in this list.
   */
  public final transient int size;

  public ImmutableEntryList4(Object[] entries, int hasOffset, int size) {
    this.entries = entries;
    this.hasOffset = hasOffset != 0;
    this.size = size;
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, size);
    int i = hasOffset ? 1 : 0;
    int index2 = (index << 1) + i;
    Object r = entries[index2];
    Objects.requireNonNull(r);
    return r;
  }

  @Override
  public final int size() {
    return size;
  }
}
