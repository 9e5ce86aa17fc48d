/*
 * Turns pinch gestures in the media browser into changes in grid columns. Each scale factor is
 * multiplied into the fragment's pinchScale. Once that product crosses a threshold, the column
 * count moves by one and the product resets to 1. No pinch starts while the details view is
 * showing.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import java.util.concurrent.ExecutorService;

public final class PinchZoomListener2 extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  public final BvrMediaBrowserFragment target;

  public PinchZoomListener2(BvrMediaBrowserFragment bvrMediaBrowserFragment) {
    this.target = bvrMediaBrowserFragment;
  }

  @Override
  public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
    BvrMediaBrowserFragment bvrMediaBrowserFragment = this.target;
    // The factors accumulate so that slow pinches still count; for example, 1.1 then 1.15 gives
    // 1.265, which is past 1.25.
    float scaleFactor = scaleGestureDetector.getScaleFactor() * bvrMediaBrowserFragment.pinchScale;
    bvrMediaBrowserFragment.pinchScale = scaleFactor;
    // Spreading the fingers to 1.25 or more removes a column, so items grow; pinching in to 0.8 or
    // less adds one.
    if (scaleFactor >= 1.25f) {
      bvrMediaBrowserFragment.setGridColumns(bvrMediaBrowserFragment.gridColumns - 1);
      bvrMediaBrowserFragment.pinchScale = 1.0f;
      return true;
    }
    if (scaleFactor <= 0.8f) {
      bvrMediaBrowserFragment.setGridColumns(bvrMediaBrowserFragment.gridColumns + 1);
      bvrMediaBrowserFragment.pinchScale = 1.0f;
    }
    return true;
  }

  @Override
  public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
    ExecutorService backgroundExecutor = BvrMediaBrowserFragment.BACKGROUND_EXECUTOR;
    BvrMediaBrowserFragment bvrMediaBrowserFragment = this.target;
    if (bvrMediaBrowserFragment.isDetailsView()) {
      return false;
    }
    // The product is reset so values left from an earlier gesture don't count toward this one.
    bvrMediaBrowserFragment.pinchScale = 1.0f;
    return true;
  }
}
