/*
 * Wraps one Provider5 and rejects null at construction with a NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class SegmentHolder {
  public final Provider5 segment;
  public SegmentHolder(Provider5 segment) {
    this.segment = Objects.requireNonNull(segment);
  }
  
}
