package unnamed;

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
        WindowManager.LayoutParams params = obj.previewParams;
        params.width *= scaleFactor;
        params.height *= scaleFactor;

        params.width = Math.max(200, Math.min(params.width, 2000));
        params.height = Math.max(200, Math.min(params.height, 2000));

        int width = obj.previewParams.width;
        obj.preferences.edit().putInt("PreviewLocationHeightProjector", obj.previewParams.width).commit();
        obj.preferences.edit().putInt("PreviewLocationWidthProjector", obj.previewParams.height).commit();

        WindowManager windowManager = (WindowManager)this.service.getSystemService("window");
        windowManager.updateViewLayout(this.service.previewView, this.service.previewParams);

        return true;

    }
}
