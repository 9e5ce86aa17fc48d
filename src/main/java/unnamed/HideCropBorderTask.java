/*
 * Hides the AI recording crop border view unless the service reports that AI recording is active.
 * It resets the view's target rectangle and rotation before hiding it.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.ML.AiRecordingCropBorderView;

public final class HideCropBorderTask implements Runnable {
    public final CameraXService service;
    public final AiRecordingCropBorderView view;

    public HideCropBorderTask(CameraXService cameraXService, AiRecordingCropBorderView aiRecordingCropBorderView) {
        this.service = cameraXService;
        this.view = aiRecordingCropBorderView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService service = this.service;
        AiRecordingCropBorderView view = this.view;
        try {
            // The flag is read when the task runs, not when it is created, so recording that is
            // active at that moment leaves the view untouched.
            if (service.aiRecordingActive) {
                return;
            }
            // An empty RectF and zero rotation clear the previous target, so the view holds no
            // stale geometry while it is hidden.
            view.setTargetRect(new RectF());
            view.setRotation(0.0F);
            // GONE, so the border also takes no layout space.
            view.setVisibility(View.GONE);
            view.invalidate();
        } catch (Throwable e) {
            ErrorLogger6.reportError(e, new StringBuilder("hideAiRecordingCropBorder view failed: "), service);
        }
    }
}
