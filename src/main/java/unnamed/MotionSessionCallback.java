package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * State callback for the motion recording session: once configured it runs the request built by
 * MotionRecordingStarter and starts the recorder.
 */
public final class MotionSessionCallback extends CameraCaptureSession.StateCallback {
    public final MainService service;
    public final CaptureRequest.Builder builder;

    public MotionSessionCallback(MainService service, CaptureRequest.Builder builder) {
        this.service = service;
        this.builder = builder;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        // If the camera has been closed in the meantime, the session is not stored or started.
        if (service.cameraDevice == null) {
            return;
        }
        service.captureSession = session;
        try {
            session.setRepeatingRequest(builder.build(), null, service.backgroundHandler);
            service.updateRecordingState(true);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "startRecordingMotion", e);
            service.onRecordingFailed();
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        service.captureSession = session;
        service.logError("startRecordingMotion::onConfigureFailed");
        service.updateRecordingState(false);
    }
}
