/*
 * Resizes the floating preview window on pinch, keeps each side within 200 to 2000 pixels, saves
 * the sizes to preferences, and applies the new layout.
 */
package unnamed;

import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

import com.selvitro.recorderengine.ScreenRecordService;

/** Gesture listener that handles scale gesture on video preview */
public final class PreviewScaleListener2 extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ScreenRecordService service;

    public PreviewScaleListener2(final ScreenRecordService service) {
        this.service = service;
    }


    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        ScreenRecordService obj = this.service;
        WindowManager.LayoutParams params = obj.layoutParams;
        // Width and height are ints, so the compound multiply truncates, e.g. 301 times 1.1
        // becomes 331.
        params.width *= scaleFactor;
        params.height *= scaleFactor;

        // Each side is clamped to 200 through 2000, e.g. 2400 becomes 2000 and 150 becomes 200.
        params.width = Math.max(200, Math.min(params.width, 2000));
        params.height = Math.max(200, Math.min(params.height, 2000));

        int width = obj.layoutParams.width;
        // Both values are written with commit, which saves synchronously before the layout is
        // updated.
        obj.preferences.edit().putInt("PreviewLocationHeightProjector", obj.layoutParams.width).commit();
        obj.preferences.edit().putInt("PreviewLocationWidthProjector", obj.layoutParams.height).commit();

        WindowManager windowManager = (WindowManager)this.service.getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(this.service.previewView, this.service.layoutParams);

        // Returning true marks the scale step as handled, so the detector measures the next factor
        // from this span.
        return true;

    }
}
