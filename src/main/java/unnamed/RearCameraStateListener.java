package unnamed;

import android.hardware.camera2.CameraDevice;

/**
 * Device callback of the CameraController's second camera; like CameraStateListener it releases
 * the open lock first.
 */
public final class RearCameraStateListener extends CameraDevice.StateCallback {
    public final CameraController controller;

    public RearCameraStateListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        controller.rearLock.release();
        controller.onRearCameraReady(cameraDevice);
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        controller.rearLock.release();
        cameraDevice.close();
        controller.rearDevice = null;
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        controller.rearLock.release();
        cameraDevice.close();
        controller.rearDevice = null;
    }
}
