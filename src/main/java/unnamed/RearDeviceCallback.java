package unnamed;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

/**
 * The filter camera's second device: an opened one starts its preview into the YUV reader (the
 * session callback then frees the open lock); a lost or failing one is closed and frees the lock.
 */
public final class RearDeviceCallback extends CameraDevice.StateCallback {
    public final CameraFilterController controller;

    public RearDeviceCallback(CameraFilterController controller) {
        this.controller = controller;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        controller.rearCameraDevice = camera;
        controller.startPreviewRear();
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        close(camera);
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        Log.e("BVRUltimateTAG", "CameraFragment::Filter:rear camera error " + error);
        close(camera);
    }

    private void close(CameraDevice camera) {
        controller.rearCameraOpenLock.release();
        camera.close();
        if (controller.rearCameraDevice == camera) {
            controller.rearCameraDevice = null;
        }
    }
}
