package unnamed;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.view.Surface;

/**
 * The filter camera's main device: an opened device starts the preview unless a stop came first;
 * a lost or failing device goes to onCameraFailure; a closed one releases the surface parked for it.
 */
public final class DeviceStateCallback extends CameraDevice.StateCallback {
    public final CameraFilterController controller;

    public DeviceStateCallback(CameraFilterController controller) {
        this.controller = controller;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        CameraFilterController controller = this.controller;
        synchronized (controller.stateLock) {
            if (controller.stopping || controller.cancelled || controller.shuttingDown) {
                camera.close();
                return;
            }
            controller.mainCameraDevice = camera;
        }
        controller.startPreview();
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        controller.onCameraFailure(camera, -1001, "Camera2 device disconnected");
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        controller.onCameraFailure(camera, error, "Camera2 device error " + error);
    }

    @Override
    public void onClosed(CameraDevice camera) {
        CameraFilterController controller = this.controller;
        Surface surface;
        synchronized (controller.stateLock) {
            surface = controller.deviceSurfaceMap.remove(camera);
            controller.closedDevices.remove(camera);
        }
        if (surface != null) {
            try {
                surface.release();
            } catch (Throwable t) {
                Log.w("BVRUltimateTAG", "Camera2 output Surface release failed", t);
            }
        }
    }
}
