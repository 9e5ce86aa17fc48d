/*
 * Toggles the recording service's second camera: state 10 closes it and restores the preview,
 * while any other state opens it; nothing happens while the service is not ready.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class SecondCameraToggle implements Runnable {
    public final ScreenRecordControl controller;
    public SecondCameraToggle(ScreenRecordControl controller) { this.controller = controller; }
    @Override public final void run() {
        ScreenRecordService s = controller.service;
        if (s.isServiceReady()) {
            // Camera mode 10 without dual-camera support blocks the toggle with a toast.
            if (s.cameraMode == 10 && !s.dualCameraSupported) {
                s.showToast("Dual camera not supported");
                return;
            }
            try {
                if (s.secondCameraState == 10) {
                    s.secondCameraState = 0;
                    s.closeSecondCamera();
                    s.restorePreview();
                } else {
                    s.secondCameraState = 10;
                    s.openSecondCamera();
                }
            } catch (Throwable e) {
                ScreenRecordService.log("FAB second camera: " + e);
                s.showToast("Failed to open second camera");
                // On failure the state is reset to 0, so the next run tries to open the camera
                // again.
                s.secondCameraState = 0;
            }
        }
    }
}
