/*
 * Runnable that rotates the AI crop border view to the service's current stabilization rotation
 * and redraws it. It does nothing while AI stabilization is off.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.ML.AiRecordingCropBorderView;

public final class StabilizationBorderUpdater implements Runnable {
    public final CameraXService service;
    public final AiRecordingCropBorderView aiRecordingCropBorderView;

    public StabilizationBorderUpdater(CameraXService cameraXService, AiRecordingCropBorderView aiRecordingCropBorderView) {
        this.service = cameraXService;
        this.aiRecordingCropBorderView = aiRecordingCropBorderView;
    }

    @Override
    public final void run() {
        Throwable exception;
        // Any Throwable, Errors included, is caught and logged through the service, so a failed
        // update never propagates out of run.
        try {
            if (!this.service.aiStabilizationEnabled) {
                return;
            }
            this.aiRecordingCropBorderView.setRotation(this.service.getStabilizationRotation());
            AiRecordingCropBorderView aiRecordingCropBorderView = this.aiRecordingCropBorderView;
            aiRecordingCropBorderView.invalidate();
        } catch (Throwable e) {
            exception = e;
            ServiceErrorLog.log("AI_STABILIZATION border update failed: ", exception, this.service);
        }
    }
}
