/*
 * Holds an enabled flag and a timestamp together with the list of entries they apply to.
 */
package unnamed;

import java.util.ArrayList;

public final class Batch {
  public final boolean enabled;

  public final long timestamp;

  public final ArrayList entries;

  public Batch(boolean enabled, long timestamp, ArrayList entries) {
    this.enabled = enabled;
    this.timestamp = timestamp;
    // The caller's list is copied, so later changes to it don't alter this batch; a null list
    // throws.
    this.entries = new ArrayList(entries);
  }
}
