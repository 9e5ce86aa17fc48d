/*
 * Session state callback for the rear-camera filter preview. On configuration it releases the
 * preview reader, stores the session and, if the service still holds a camera device, configures
 * the shared request builder and starts it as a repeating request on the background handler. A
 * failed configuration logs the failure, releases the reader and still stores the session.
 * Readiness is only logged.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.selvitro.BVRUltimate.MainService;

public final class RearCameraSessionCallback extends CameraCaptureSession.StateCallback {

    public final MainService service;

    public RearCameraSessionCallback(MainService mainService) {
        super();
        this.service = mainService;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        MainService instance = MainService.instance;
        MainService service = this.service;
        service.logError("MainService::onConfigureFailed:2Filter:rear");
        service.previewReader.release();
        service.captureSession = session;
        service.logError("MainService::Preview:Filter::On Configured Failed");
    }

    @Override
    public final void onReady(CameraCaptureSession session) {
        super.onReady(session);
        MainService instance = MainService.instance;
        this.service.logDebug("MainService::SessionConfiguration:Rear:Filter:3874::OnReady");
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        MainService instance = MainService.instance;
        MainService service = this.service;
        service.logDebug("MainService::StartPreviewRearNew:2Filter::mCameraRearDeviceStateCallback::onConfigured");
        service.previewReader.release();
        // Without a camera device no request is issued, even though the reader has already been
        // released.
        if (service.cameraDevice != null) {
            service.captureSession = session;
            CaptureRequest.Builder requestBuilder = service.requestBuilder;
            // Targets are applied to the shared builder before it is built below, so the repeating
            // request carries them.
            service.configureRequest(service.previewTarget, requestBuilder, false);
            try {
                CameraCaptureSession captureSession = service.captureSession;
                if (captureSession != null) {
                    captureSession.setRepeatingRequest(service.requestBuilder.build(), null, service.backgroundHandler);
                }
            }
            catch (Exception exception) {
                // Any failure, such as a closed session or a camera access error, is reported with
                // the service, and the preview stays without a repeating request.
                ErrorLogger5.reportError(exception, new StringBuilder("MainService::StartPreviewRearNew::"), service);
                return;
            }
        }
    }
}
