/*
 * Each pair sits at indexes 2*i and 2*i+1 of entries, with count giving the number of pairs.
 * collectPrefetchPositions clears them, passes this collector to layoutManager.t or
 * layoutManager.s, and afterwards raises layoutManager.j to count when count is larger.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e;

import java.util.Arrays;

/** Collects prefetch positions as packed (position, pixel distance) int pairs. */
public final class PrefetchPositionCollector {
  public int[] entries; public int count; public int dx, dy;
  public void addEntry(int layoutPosition, int pixelDistance) {
    // If Preconditions2.fail returns, nothing is stored.
    if (!(layoutPosition >= 0)) { Preconditions2.fail("Layout positions must be non-negative"); return; }
    if (!(pixelDistance >= 0)) { Preconditions2.fail("Pixel distance must be non-negative"); return; }
    int storageIndex = this.count << 1;
    int[] entries = this.entries;
    // The first array holds two pairs; when full it doubles, e.g. count 2 gives storageIndex 4 and
    // a new int[8].
    if (entries == null) { entries = new int[4]; Arrays.fill(entries, -1); this.entries = entries; }
    else if (storageIndex >= entries.length) { int[] expanded = new int[this.count << 2]; System.arraycopy(entries, 0, expanded, 0, entries.length); entries = expanded; this.entries = entries; }
    entries[storageIndex]     = layoutPosition;
    entries[storageIndex + 1] = pixelDistance;
    this.count++;
  }
  public void collectPrefetchPositions(RecyclerView recyclerview, boolean nestedPrefetch) {
    this.count = 0;
    if (this.entries != null) Arrays.fill(this.entries, -1);
    e layoutManager = recyclerview.n;
    if (recyclerview.m != null && layoutManager != null && layoutManager.i) {
      if (nestedPrefetch) {
        if (!recyclerview.e_2.g()) layoutManager.t(recyclerview.m.getItemCount(), this);
      } else if (!recyclerview.P()) {
        layoutManager.s(this.dx, this.dy, recyclerview.h0, this);
      }
      // count now holds only the pairs added during this call, since it was reset to 0 above.
      int maxMissingItems = this.count;
      if (maxMissingItems > layoutManager.j) { layoutManager.j = maxMissingItems; layoutManager.k = nestedPrefetch; recyclerview.c.n(); }
    }
  }
}
