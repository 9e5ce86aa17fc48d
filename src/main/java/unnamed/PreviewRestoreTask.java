/*
 * Re-applies AI stabilization after the camera preview is attached, then refreshes the
 * stabilization state and logs the mode, manual flag and rotation.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class PreviewRestoreTask implements Runnable {
    public final CameraXService service;

    public PreviewRestoreTask(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        try {
            // Does nothing unless stabilization is enabled and the preview is attached.
            if (service.aiStabilizationEnabled && service.previewAttached) {
                service.applyAiStabilization();
                service.updateStabilizationState();
                // The on-screen message appears only for manual stabilization.
                if (service.manualStabilization) {
                    service.showStabilizationMessage("stabilization restored after preview attach");
                }
                service.log("AI_STABILIZATION_PREVIEW_REATTACHED: mode=" + service.stabilizationMode + " manual=" + service.manualStabilization + " rotation=" + service.currentRotation());
            }
        } catch (Throwable e) {
            // Any Throwable, errors included, is reported instead of propagating to the thread
            // running this task.
            ErrorLogger6.reportError(e, new StringBuilder("AI stabilization preview restore failed: "), service);
        }
    }
}
