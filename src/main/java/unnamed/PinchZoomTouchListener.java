package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger moves change zoomRatio, save it and reissue the repeating request. All other touches
 * go to the gesture detector.
 */
public final class PinchZoomTouchListener implements View.OnTouchListener {
  public final CameraPreviewFragment mResultEx;
  public final GestureDetector mDetector;

  public PinchZoomTouchListener(CameraPreviewFragment paramCameraPreviewFragment, GestureDetector detector) {
    this.mResultEx = paramCameraPreviewFragment;
    this.mDetector = detector;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent event) {
        // Any exception falls through to the gesture detector, and the event is still consumed.
        try {
            if (event.getPointerCount() == 2) {
                float f = event.getX(0) - event.getX(1);
                float f3 = event.getY(0) - event.getY(1);
                float distance = (float) Math.sqrt(f3 * f3 + f * f);
                // zoomOffset holds the previous finger distance. At 0 the first two-finger event
                // only records a baseline.
                float lastDistance = this.mResultEx.zoomOffset;
                if (lastDistance != 0.0F) {
                    // Spreading the fingers zooms in, pinching zooms out, in 0.05 steps within the optical range
                    if (distance > lastDistance) {
                        // Ratio 2.98 with max 3.0 gives a step of 0.02, so it stops at 3.0.
                        float step = mResultEx.maxOpticalZoom - mResultEx.zoomRatio;
                        this.mResultEx.zoomRatio = this.mResultEx.zoomRatio + (step <= 0.05F ? step : 0.05F);
                    } else if (distance < lastDistance) {
                        float zoom = this.mResultEx.zoomRatio;
                        // Ratio 1.02 with min 1.0: 0.97 would pass the minimum, so 0.02 is
                        // subtracted instead.
                        this.mResultEx.zoomRatio = zoom - (zoom - 0.05F < mResultEx.minOpticalZoom ? zoom - mResultEx.minOpticalZoom : 0.05F);
                    }
                    this.mResultEx.applyZoomRatio(mResultEx.requestBuilder, this.mResultEx.zoomRatio);
                    this.mResultEx.prefs.edit().putFloat("ZoomPreviewOptical", this.mResultEx.zoomRatio).apply();
                }
                this.mResultEx.zoomOffset = distance;
                this.mResultEx.captureSession.setRepeatingRequest(this.mResultEx.requestBuilder.build(), null, this.mResultEx.backgroundHandler);
                return true;
            }
        } catch (Exception localException) {
        }

    this.mDetector.onTouchEvent(event);
    return true;
  }
}
