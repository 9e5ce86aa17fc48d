package unnamed;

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
        // Both sides scale by the gesture factor and are then clamped to 200..2000 independently.
        // For example, 1800 × 1.2 = 2160 becomes 2000, so the aspect ratio can change at the
        // bounds.
        this.base.previewLayoutParams.width = (int) (this.base.previewLayoutParams.width * scaleFactor);
        this.base.previewLayoutParams.height = (int) (scaleFactor * this.base.previewLayoutParams.height);
        this.base.previewLayoutParams.width = Math.max(200, Math.min(this.base.previewLayoutParams.width, 2000));
        this.base.previewLayoutParams.height = Math.max(200, Math.min(this.base.previewLayoutParams.height, 2000));
        // Each size is saved with commit(), which writes synchronously on every scale event.
        this.base.preferences.edit().putInt("PreviewSecondLocationWidthProjector", this.base.previewLayoutParams.width).commit();
        this.base.preferences.edit().putInt("PreviewSecondLocationHeightProjector", this.base.previewLayoutParams.height).commit();
        ((WindowManager) this.base.getSystemService("window")).updateViewLayout(this.base.previewView, this.base.previewLayoutParams);
        // Returning true marks the factor as consumed, so the next factor is measured from this
        // step.
        return true;
    }
}
