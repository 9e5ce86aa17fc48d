package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.ML.AiRecordingCropBorderView;

/**
 * Waits for the AI crop border view to get a size: on the first layout with one it removes itself
 * and draws the border again.
 */
public final class BorderLayoutListener implements View.OnLayoutChangeListener {
    public final CameraXService service;
    public final AiRecordingCropBorderView borderView;
    public final String tag;

    public BorderLayoutListener(CameraXService service, AiRecordingCropBorderView borderView, String tag) {
        this.service = service;
        this.borderView = borderView;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left <= 0 || bottom - top <= 0) {
            return;
        }
        view.removeOnLayoutChangeListener(this);
        borderView.post(new RedrawAiBorderTask(service, borderView, tag));
    }
}
