/*
 * Handles the outcome of configuring a constrained high-speed capture session for the owning
 * MainService, reading and writing the service's fields directly. On success, and only while the
 * service still holds a camera device, it stores the session, applies the current settings to the
 * preview request builder and starts a repeating burst from that request. It then sets the
 * recording rate to 30 and marks the session ready. On failure it stores the session, marks it not
 * ready and may trigger a restart.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.selvitro.BVRUltimate.MainService;

import java.util.List;

/**
 * State callback for the high-speed recording session.
 */
public final class RecordingSessionCallback2 extends CameraCaptureSession.StateCallback {
    /**
     * The service.
     */
    public final MainService service;

    /**
     * Constructor.
     *
     * @param service The service.
     */
    public RecordingSessionCallback2(MainService service) {
        super();
        this.service = service;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        service.logInfo("MainService::mCameraDeviceStateCallback::onConfigured");
        // When the service holds no camera device, nothing is stored or started and readiness is
        // left unchanged.
        if (service.cameraDevice != null) {
            MainService svc = service;
            svc.highSpeedSession = ((CameraConstrainedHighSpeedCaptureSession) session);
            // Settings must be applied before build() below, so the burst carries them.
            svc.applyCaptureSettings(svc.currentSettings, svc.previewRequestBuilder, false);
            try {
                // A high-speed session takes a list of requests, so the single preview request is
                // expanded into a burst that repeats on the background handler with no capture
                // callback.
                List<CaptureRequest> mPreviewBuilderBurst = service.highSpeedSession.createHighSpeedRequestList(service.previewRequestBuilder.build());
                service.highSpeedSession.setRepeatingBurst(mPreviewBuilderBurst, null, service.backgroundHandler);
                service.recordingFps = 30;
                service.setHighSpeedSessionReady(true);
            } catch (CameraAccessException e) {
                // Either failure leaves the session not marked ready; unexpected exceptions are
                // also reported with a method prefix.
                service.notifyError("High-speed repeating request: " + e);
            } catch (Exception e) {
                ErrorReporter4.appendErrorAndReport(e, new StringBuilder("MainService::CreateNewRecordingRepeatingRequest::"), service);
                service.notifyError("High-speed repeating request: " + e);
            }
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        service.highSpeedSession = (CameraConstrainedHighSpeedCaptureSession) session;
        service.logError("MainService::Failed");
        service.setHighSpeedSessionReady(false);
        // A restart needs the class-wide restart flag, session mode 1 and no pending stop request;
        // sessionState is reset to 0 before restartSession runs.
        if (MainService.restartOnSessionFailure && service.sessionMode == 1 && !service.stopRequested) {
            service.sessionState = 0;
            service.restartSession();
        }
    }

    @Override
    public void onReady(CameraCaptureSession session) {
        super.onReady(session);
        service.logInfo("MainService::3607::SessionConfiguration::OnReady");
    }
}
