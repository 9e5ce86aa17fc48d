/*
 * Pinch-zoom handler for the recording service's preview view. Each scale event multiplies the
 * view's width and height by the gesture factor, clamps both, saves them to preferences, and
 * reapplies the layout through the WindowManager.
 */
package unnamed;

import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

import com.selvitro.recorderengine.ScreenRecordService;

public final class PreviewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ScreenRecordService base;

    public PreviewScaleListener(ScreenRecordService screenRecordService) {
        this.base = screenRecordService;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Both products are truncated to int. Example: a width of 400 at factor 1.5 becomes 600.
        this.base.layoutParams.width = (int) (this.base.layoutParams.width * scaleFactor);
        this.base.layoutParams.height = (int) (scaleFactor * this.base.layoutParams.height);
        // Each side is clamped to 200..2000 on its own, so the aspect ratio changes once one side
        // hits a bound. Example: 1600×900 at factor 1.5 gives 2400×1350, which becomes 2000×1350.
        this.base.layoutParams.width = Math.max(200, Math.min(this.base.layoutParams.width, 2000));
        this.base.layoutParams.height = Math.max(200, Math.min(this.base.layoutParams.height, 2000));
        // commit() writes synchronously, once per scale event for each key.
        this.base.preferences.edit().putInt("PreviewSecondLocationWidthProjector", this.base.layoutParams.width).commit();
        this.base.preferences.edit().putInt("PreviewSecondLocationHeightProjector", this.base.layoutParams.height).commit();
        ((WindowManager) this.base.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this.base.previewView, this.base.layoutParams);
        // Returning true marks the event as handled, so the detector's next scale factor is
        // measured from this step rather than accumulated.
        return true;
    }
}
