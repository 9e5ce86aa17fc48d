package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

/**
 * Session callback of the CameraController's main (rear false) or second (rear true) camera.
 */
public final class PreviewSessionListener extends CameraCaptureSession.StateCallback {
    public final CameraController controller;
    public final boolean rear;

    public PreviewSessionListener(CameraController controller, boolean rear) {
        this.controller = controller;
        this.rear = rear;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        controller.onSessionConfigured(session, rear);
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        Log.e("BVRUltimateTAG", "CameraController: session configuration failed, second camera=" + rear);
    }
}
