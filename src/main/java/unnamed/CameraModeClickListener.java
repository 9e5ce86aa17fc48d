/*
 * Click handler that acts only while the camera service is open, is not recording, and this
 * listener was built with requireReady set. It then switches to the target mode if needed and runs
 * the callback.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraModeClickListener implements View.OnClickListener {
    public final boolean requireReady;
    public final CameraXService service;
    public final int targetIndex;
    public final ModeChangeCallback callback;

    public CameraModeClickListener(CameraXService service, boolean requireReady, int targetIndex, ModeChangeCallback callback) {
        this.service = service;
        this.requireReady = requireReady;
        this.targetIndex = targetIndex;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraXService current = CameraXService.instance;
        CameraXService cameraXService = this.service;
        if (cameraXService.cameraOpen && !cameraXService.isRecording() && this.requireReady) {
            int currentIndex = cameraXService.currentModeIndex;
            int target = this.targetIndex;
            // selectMode is skipped when the target mode is already current, but the callback
            // still runs, so tapping the active mode only fires the callback again.
            if (currentIndex != target) {
                cameraXService.selectMode(target, 0);
            }
            this.callback.run();
        }
    }
}
