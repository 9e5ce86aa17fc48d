/*
 * Handles the outcome of configuring the rear camera capture session for a CameraFilterController.
 * Both outcomes release the controller's rear camera open lock first, so anything waiting on it
 * can continue. On failure the callback logs and still stores the session. On success it stores
 * the session and starts a repeating request, built from the rear request builder, on the rear
 * handler.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

public final class CameraSessionCallback2 extends CameraCaptureSession.StateCallback {

    public final CameraFilterController fragment;

    public CameraSessionCallback2(CameraFilterController cameraFilterController) {
        this.fragment = cameraFilterController;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Log.e("BVRUltimateTAG", "CameraFragment::onConfigureFailed:Filter:rear");
        CameraFilterController cameraFilterController = this.fragment;
        // Released on failure as well, so a failed configuration does not leave the lock held.
        cameraFilterController.rearCameraOpenLock.release();
        cameraFilterController.captureSession = cameraCaptureSession;
        Log.e("BVRUltimateTAG", "CameraFragment::Preview:Filter::On Configured Failed");
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        CameraFilterController cameraFilterController = this.fragment;
        cameraFilterController.rearCameraOpenLock.release();
        try {
            // When the rear device is null, the session is not stored and no repeating request
            // starts, but the lock has already been released above.
            if (cameraFilterController.rearCameraDevice == null) {
                return;
            }
            cameraFilterController.captureSession = cameraCaptureSession;
            cameraCaptureSession.setRepeatingRequest(cameraFilterController.rearRequestBuilder.build(), null, cameraFilterController.rearHandler);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragment::StartPreviewRearNew::"), "BVRUltimateTAG");
        }
    }
}
