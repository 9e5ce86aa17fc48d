package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import com.selvitro.BVRUltimate.MainService;

/**
 * Session callback of the service preview opened by PreviewStateCallback; a session for a device
 * or open token that is no longer current is closed instead of adopted.
 */
public final class CaptureSessionCallback2 extends CameraCaptureSession.StateCallback {
    public final PreviewStateCallback owner;
    public final CameraDevice device;
    public final int openToken;
    public final CaptureRequest.Builder builder;
    public final CameraCharacteristics characteristics;

    public CaptureSessionCallback2(PreviewStateCallback owner, CameraDevice device, int openToken, CaptureRequest.Builder builder, CameraCharacteristics characteristics) {
        this.owner = owner;
        this.device = device;
        this.openToken = openToken;
        this.builder = builder;
        this.characteristics = characteristics;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        MainService service = owner.service;
        synchronized (service.lock) {
            if (device != service.cameraDevice || openToken != service.openCounter.get()) {
                service.log("MainService::mCameraDevicePreviewStateCallback::outdated session");
                session.close();
                return;
            }
            service.captureSession = session;
            try {
                service.applyCaptureSettings(characteristics, builder, true);
                service.previewRequest = builder.build();
                session.setRepeatingRequest(service.previewRequest, service.previewCaptureCallback, service.backgroundHandler);
                service.refreshCameraState();
                service.handlePendingAction();
            } catch (Exception e) {
                service.logError("MainService::mCameraDevicePreviewStateCallback::onConfigured:" + e);
            }
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        MainService service = owner.service;
        service.logError("MainService::mCameraDevicePreviewStateCallback::onConfigureFailed");
        session.close();
    }
}
