/*
 * Handles the outcome of configuring the rear camera capture session for a ScreenRecordService.
 * Both outcomes release the service's camera lock first. On success with a camera device present,
 * it stores the session and starts a repeating preview request on the service's background
 * handler. Any exception from starting that request is logged rather than thrown.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class RearPreviewSessionCallback extends CameraCaptureSession.StateCallback {
    public final ScreenRecordService service;

    public RearPreviewSessionCallback(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Log.e("ScreenRecordService", "CameraFragment::onConfigureFailed:Filter:rear");
        ScreenRecordService service = this.service;
        service.cameraLock.release();
        service.captureSession = cameraCaptureSession;
        Log.e("ScreenRecordService", "CameraFragment::Preview:Filter::On Configured Failed");
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        ScreenRecordService service = this.service;
        // Released before the device check, so the lock is freed even when no camera device is
        // set.
        service.cameraLock.release();
        if (service.cameraDevice == null) {
            // No camera device: nothing to start
        } else {
            service.captureSession = cameraCaptureSession;
            try {
                // The request is built from the service's shared builder at this moment, so
                // settings made on that builder before configuration finished are included.
                cameraCaptureSession.setRepeatingRequest(service.previewRequestBuilder.build(), null, service.backgroundHandler);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("CameraFragment::StartPreviewRearNew::"), "ScreenRecordService");
            }
        }
    }
}
