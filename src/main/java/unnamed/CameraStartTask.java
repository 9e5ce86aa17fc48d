/*
 * Runnable that starts TensorFlow processing on the CameraXService it was given, catching any
 * Exception instead of letting it escape run.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraStartTask implements Runnable {

    public final CameraXService service;

    public CameraStartTask(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService cameraXService = this.service;
        CameraXService current = CameraXService.instance;
        try {
            cameraXService.startTensorflow();
        } catch (Exception e) {
            // The exception is reported through ErrorLogger6 with a message prefix and the
            // service; Errors that are not Exceptions still propagate.
            ErrorLogger6.reportError(e, new StringBuilder("START_MOTION_CAMERAX StartTensorflow: "), cameraXService);
        }
    }
}
