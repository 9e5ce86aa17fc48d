/*
 * Touch listener that turns a two-finger gesture into camera zoom steps and passes every other
 * event to a GestureDetector. The fragment's zoomOffset holds the previous finger distance. Each
 * two-finger event compares the new distance against it, adjusts zoomRatio, applies and saves the
 * ratio, then issues the repeating capture request again.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PinchZoomTouchListener implements View.OnTouchListener {
  public final CameraPreviewFragment fragment;
  public final GestureDetector mDetector;

  public PinchZoomTouchListener(CameraPreviewFragment fragment, GestureDetector detector) {
    this.fragment = fragment;
    this.mDetector = detector;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
        try {
            if (event.getPointerCount() == 2) {
                float dx = event.getX(0) - event.getX(1);
                float dy = event.getY(0) - event.getY(1);
                float distance = (float) Math.sqrt(dy * dy + dx * dx);
                // Zero means there is no previous distance, so the first two-finger event only
                // records one.
                float lastDistance = this.fragment.zoomOffset;
                if (lastDistance != 0.0F) {
                    // Spreading the fingers zooms in, pinching zooms out, in 0.05 steps within the optical range
                    if (distance > lastDistance) {
                        float step = fragment.maxOpticalZoom - fragment.zoomRatio;
                        this.fragment.zoomRatio = this.fragment.zoomRatio + (step <= 0.05F ? step : 0.05F);
                    } else if (distance < lastDistance) {
                        float zoom = this.fragment.zoomRatio;
                        // e.g. zoomRatio 1.03 with a minimum of 1.0 drops by only 0.03 to land on
                        // 1.0; an increase near the maximum likewise adds just the remaining gap.
                        this.fragment.zoomRatio = zoom - (zoom - 0.05F < fragment.minOpticalZoom ? zoom - fragment.minOpticalZoom : 0.05F);
                    }
                    this.fragment.applyZoomRatio(fragment.requestBuilder, this.fragment.zoomRatio);
                    this.fragment.prefs.edit().putFloat("ZoomPreviewOptical", this.fragment.zoomRatio).apply();
                }
                this.fragment.zoomOffset = distance;
                // The repeating request is rebuilt on every two-finger event, including the first,
                // which changes no zoom.
                this.fragment.captureSession.setRepeatingRequest(this.fragment.requestBuilder.build(), null, this.fragment.backgroundHandler);
                return true;
            }
        } catch (Exception localException) {
        }

    // Reached for events with any pointer count other than two and after any exception in the zoom
    // path, which is swallowed; the event is always reported as handled.
    this.mDetector.onTouchEvent(event);
    return true;
  }
}
