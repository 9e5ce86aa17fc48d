package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

/**
 * Starts the repeating preview request once the session on a physical camera is configured.
 */
public final class PhysicalSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraPreviewFragment fragment;

    public PhysicalSessionCallback(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        if (fragment.cameraDevice == null) return;
        fragment.captureSession = session;
        fragment.updatePreview();
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        Log.e(fragment.logTag, "Preview2API::onConfigureFailed");
    }
}
