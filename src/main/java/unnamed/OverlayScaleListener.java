package unnamed;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Pinch-resizes an animation overlay. scale[0] holds the zoom against baseSize (the window size
 * when the overlay was added), kept between 0.3 and 4; the window and its animation follow it.
 */
public final class OverlayScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ScreenRecordService service;
    public final float[] scale;
    public final int[] baseSize;
    public final WindowManager.LayoutParams windowParams;
    public final FrameLayout container;
    public final View content;

    public OverlayScaleListener(ScreenRecordService service, float[] scale, int[] baseSize, WindowManager.LayoutParams windowParams, FrameLayout container, View content) {
        this.service = service;
        this.scale = scale;
        this.baseSize = baseSize;
        this.windowParams = windowParams;
        this.container = container;
        this.content = content;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (this.scale[0] == 0f) {
            this.scale[0] = 1f;
        }
        this.scale[0] = Math.max(0.3f, Math.min(4f, this.scale[0] * detector.getScaleFactor()));
        this.windowParams.width = Math.round(this.baseSize[0] * this.scale[0]);
        this.windowParams.height = Math.round(this.baseSize[1] * this.scale[0]);
        ViewGroup.LayoutParams contentParams = this.content.getLayoutParams();
        if (contentParams != null) {
            contentParams.width = this.windowParams.width;
            contentParams.height = this.windowParams.height;
            this.content.setLayoutParams(contentParams);
        }
        try {
            this.service.windowManager.updateViewLayout(this.container, this.windowParams);
        } catch (Exception e) {
            ScreenRecordService.log("overlay scale: " + e);
        }
        return true;
    }
}
