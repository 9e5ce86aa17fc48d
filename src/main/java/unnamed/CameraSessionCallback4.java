/*
 * Reacts to the outcome of configuring a camera capture session for CameraXService. Both outcomes
 * first release cameraOpenCloseLock. On success, and only if the camera device is still set, the
 * session is stored. The service's settings for previewTarget are then applied to the preview
 * request builder, and a repeating preview request starts on the background handler.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraSessionCallback4 extends CameraCaptureSession.StateCallback {
    public final CameraXService service;

    public CameraSessionCallback4(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Log.e("BVRUltimateTAG:X:", "CameraFragment::onConfigureFailed:Filter:rear");
        this.service.cameraOpenCloseLock.release();
        // The failed session is still stored in captureSession.
        this.service.captureSession = cameraCaptureSession;
        Log.e("BVRUltimateTAG:X:", "CameraFragment::Preview:Filter::On Configured Failed");
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        this.service.cameraOpenCloseLock.release();
        // A null cameraDevice stops here, so the session is neither stored nor used for a preview.
        if (this.service.cameraDevice == null) {
            return;
        }
        this.service.captureSession = cameraCaptureSession;
        try {
            this.service.applyRequestSettings(this.service.previewRequestBuilder, this.service.previewTarget);
            this.service.captureSession.setRepeatingRequest(this.service.previewRequestBuilder.build(), null, this.service.backgroundHandler);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragment::StartPreviewRearNew::"), "BVRUltimateTAG:X:");
        }
    }
}
