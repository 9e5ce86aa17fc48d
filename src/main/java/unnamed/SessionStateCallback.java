package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

import com.selvitro.BVRUltimate.R;

/**
 * Starts the repeating preview request once the preview session is configured.
 */
public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final CameraPreviewFragment fragment;

    public SessionStateCallback(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        // The camera may have been closed while the session was being configured.
        if (fragment.cameraDevice == null) return;
        fragment.captureSession = session;
        fragment.updatePreview();
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        fragment.showMessage(fragment.getString(R.string.preview_onConfigureFailed));
        Log.e(fragment.logTag, "Preview2API::onConfigureFailed");
    }
}
