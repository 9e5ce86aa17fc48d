/*
 * Forwards camera2 availability events to a CameraMonitor. Each event is tagged with the listener
 * it was registered for and a flag that is true when the camera became available and false when it
 * became unavailable.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final CameraMonitor owner;
    public final AvailabilityListener listener;

    public CameraAvailabilityCallback(CameraMonitor monitor, AvailabilityListener availabilityListener) {
        super();
        owner = monitor;
        listener = availabilityListener;
    }

    @Override
    public final void onCameraAvailable(String cameraId) {
        int i = CameraMonitor.mode;
        owner.onAvailabilityChanged(listener, cameraId, true);
    }

    @Override
    public final void onCameraUnavailable(String cameraId) {
        int i = CameraMonitor.mode;
        owner.onAvailabilityChanged(listener, cameraId, false);
    }
}
