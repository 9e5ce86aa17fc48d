/*
 * Reacts to capture session setup for a MainService, keeping all its state in that service's
 * fields. When the session is configured, it stores it, applies the capture settings and starts a
 * repeating request on the background handler. It then puts the service into recording or sentry
 * state according to cameraMode. When configuration fails, it stores the session, logs the error
 * and marks recording as stopped.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;

import androidx.annotation.NonNull;

import com.selvitro.BVRUltimate.MainService;

public final class RecordingSessionCallback extends android.hardware.camera2.CameraCaptureSession.StateCallback {
    public final MainService service;

    /** @noinspection deprecation*/
    public RecordingSessionCallback(MainService service) {
        this.service = service;
    }

    /**
     * @noinspection deprecation
     */
    @Override
    public void onConfigureFailed(@NonNull android.hardware.camera2.CameraCaptureSession session) {
        // The session is stored even on failure, and updateRecordingState(false) records that
        // recording did not start.
        service.captureSession = session;
        service.logError("MainService::On Configured Failed");
        service.updateRecordingState(false);
    }

    @Override
    public void onConfigured(@NonNull android.hardware.camera2.CameraCaptureSession session) {

        service.logInfo("MainService::mCameraDeviceStateCallback::onConfigured");
        // If the camera device is already gone, the session is not stored and no request starts.
        if(service.cameraDevice == null) {
            return;
        }

    // Save the session instance
        service.captureSession = session;

        try {
            // Set Camera2 settings
            service.applyCaptureSettings(service.captureSettings, service.captureRequestBuilder, false);

            // In mode 100, the sentry settings are updated before the request is built; once the
            // request is running, the same mode starts sentry from its initial state.
            if (service.cameraMode == 100) {
                service.updateSentryMode();
            }

            // Start the repeating request
            if (service.captureSession != null) {
                service.captureSession.setRepeatingRequest(service.captureRequestBuilder.build(), null, service.backgroundHandler);
            }

            // Modes 20 and 30 both end as 30, and recording is marked active only after the
            // repeating request has been accepted.
            if (service.cameraMode == 20 || service.cameraMode == 30) {
                service.cameraMode = 30;

                service.updateRecordingState(true);

                service.logInfo("FinishStartRecording");

            }
            else if (service.cameraMode == 100) {
                service.startSentryMode();
                service.sentryState = service.sentryInitialState;
                service.updateSentryMode();
            }
        } catch (CameraAccessException e) {
            // Access errors are logged and reported; other exceptions go through ErrorLogger4 and
            // are reported the same way.
            service.logError(e.toString());
            service.reportError("Camera2 repeating request: " + e);
        } catch (Exception e) {
            ErrorLogger4.logError("MainService::",e, service);
            service.reportError("Camera2 repeating request: " + e);
        }
    }

    @Override
    public void onReady(@NonNull android.hardware.camera2.CameraCaptureSession session)
    {
        super.onReady(session);

        service.logInfo("MainService::SessionConfiguration::CreateNewRecordingRepeatingRequest::OnReady");

    }


}
