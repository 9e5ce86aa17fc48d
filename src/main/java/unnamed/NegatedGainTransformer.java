package unnamed;

import com.google.android.material.shape.CornerSize;

/**
 * Offsets corner sizes by the negated gain of the source; absolute corner sizes are returned unchanged.
 */
public final class NegatedGainTransformer implements Transform2 {
  public final StatefulBase gainSource;

  public NegatedGainTransformer(StatefulBase gainSource) {
    this.gainSource = gainSource;
  }

  @Override
  public final CornerSize apply(CornerSize corner) {
    if (corner instanceof AbsoluteCornerSize) {
      return corner;
    }

    // The gain is read on every call, so a changed gain affects only corners made afterwards.
    return new OffsetCornerSize(-gainSource.getGain(), corner);
  }
}
