/*
 * Rear-camera capture-session callback that stores the session on MainService, starts the
 * repeating preview request and then advances the service's recording state. A failed
 * configuration only logs and stores the session. A session that arrives after the camera device
 * is gone is closed and otherwise ignored.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.selvitro.BVRUltimate.MainService;

public final class RearSessionStateCallback extends CameraCaptureSession.StateCallback {

    public final MainService service;

    public RearSessionStateCallback(MainService service) {
        this.service = service;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        service.logWarning("MainService::StartPreviewRearNew::onConfigureFailed");
        service.captureSession = session;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        service.logInfo("MainService::StartPreviewRearNew::onConfigured");

        // The device may have been released while the session was being configured. The orphan
        // session is closed, and any error from closing is swallowed.
        if (service.cameraDevice == null) {
            try {
                session.close();
            } catch (Throwable ignored) {
            }
            return;
        }

        service.captureSession = session;

        try {
            CaptureRequest.Builder builder = service.previewRequestBuilder;
            // The shared builder is set to the current request mode before build, so the repeating
            // request reflects that mode.
            service.configureRequest(service.requestMode, builder, false);

            CameraCaptureSession captureSession = service.captureSession;
            if (captureSession != null) {
                captureSession.setRepeatingRequest(
                        service.previewRequestBuilder.build(),
                        null,
                        service.callbackHandler
                );
            }

            service.logInfo("StartPreviewRearNew::Rear repeating request started");
        } catch (CameraAccessException e) {
            service.logWarning("StartPreviewRearNew::setRepeatingRequest::" + e);
        } catch (Throwable t) {
            ErrorLogger5.logError("StartPreviewRearNew::setRepeatingRequest::", t, service);
        }

        // Recording state codes are handled in turn. 20 moves to 30 and toggles recording on. 30
        // means recording is already running. 60 and 70 reset the snapshot counter. Any other
        // state is logged and then set to 150.
        if (service.recordingRequested) {
            if (service.recordingState == 20) {
                service.recordingState = 30;
                service.logInfo("StartPreviewRearNew::ClickToggleRecording(true)");
                service.toggleRecording(true);
            } else if (service.recordingState == 30) {
                service.logInfo("Already recording::REAR");
            } else if (service.recordingState != 70 && service.recordingState != 60) {
                LogHelper3.appendAndLog(new StringBuilder("StartPreviewRearNew::PREVIEW_INIT::State:"), service.recordingState, service);
                service.recordingState = 150;
            } else {
                service.logInfo("StartPreviewRearNew::LISTENING_SNAPSHOT_INIT");
                service.snapshotCounter = 0;
            }
        }
    }

    @Override
    public void onReady(CameraCaptureSession session) {
        super.onReady(session);
        service.logInfo("MainService::SessionConfiguration:Rear::OnReady");
    }
}
