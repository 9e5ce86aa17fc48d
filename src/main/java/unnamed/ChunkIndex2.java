/*
 * Stores nodes in an array indexed by position minus params.minIndex, sized to cover minIndex
 * through maxIndex inclusive. Lookups return the nearest filled slot around the requested
 * position, and toString prints each slot's row and value.
 */
package unnamed;

import java.util.Formatter;

/**
 * Slots indexed relative to the lower bound of the given params. A lookup
 * falls back to the closest filled slot within four positions.
 */
public class ChunkIndex2 {
  public final CodeSpec params;
  public final TrellisNode[] slots;

  public ChunkIndex2(CodeSpec params) {
    this.params = new CodeSpec(params);
    // Example: minIndex 3 and maxIndex 7 give five slots, at offsets 0 to 4.
    this.slots = new TrellisNode[params.maxIndex -
                                                params.minIndex + 1];
  }

  public final TrellisNode findNearest(int index) {
    // The index must lie between minIndex and maxIndex, or this read throws.
    TrellisNode first = slots[offset(index)];
    if (first != null)
      return first;
    // Checks distances 1 to 4, trying the lower side first at each distance. Example: with slots 2
    // and 6 filled, a request for offset 4 returns slot 2.
    for (int i = 1;i < 5 ;i++) {
      if (offset(index) - i >= 0)
        if (slots[offset(index) - i] != null)
          return slots[offset(index) - i];
      if (offset(index) + i < slots.length)
        if (slots[offset(index) + i] != null)
          return slots[offset(index) + i];
    }
    return null;
  }

  public final int offset(int index) {
    return index - params.minIndex;
  }

  @Override
  public String  toString() {
    try (Formatter f = new Formatter()) {
      int n = 0;
      for (final TrellisNode s: slots) {
        if (s == null)
          f.format("%3d:    |   %n", n);
        else
          f.format("%3d: %3d|%3d%n", n, s.row, s.value);
        n++;
      }
      return f.toString();
    }
  }
}
