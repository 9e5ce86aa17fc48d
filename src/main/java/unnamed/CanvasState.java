package unnamed;

import android.graphics.Canvas;

/** Mutable holder for a canvas and the values used while drawing on it. */
public final class CanvasState {
  /**
   * No defaults or validation; fields start at Java zero and null values.
   */
  public Canvas c; public float halfEdge, innerLeft, innerTop, innerRight, innerBottom; public int shadowFlag;
}
