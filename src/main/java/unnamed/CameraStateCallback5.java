/*
 * Forwards camera open, disconnect and error events to the owning preview fragment. Every callback
 * first releases the fragment's camera lock, then either stores the opened device and builds the
 * preview session or closes the device the fragment holds.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public final class CameraStateCallback5 extends CameraDevice.StateCallback {

    public final CameraPreviewFragment owner;

    public CameraStateCallback5(CameraPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        CameraPreviewFragment owner = this.owner;
        owner.cameraLock.release();
        owner.cameraDevice = camera;
        owner.createPreviewSession();
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        CameraPreviewFragment owner = this.owner;
        owner.cameraLock.release();
        // Closes the device stored on the fragment, not the callback argument, and unlike onError
        // leaves the field set.
        CameraDevice device = owner.cameraDevice;
        if (device != null) device.close();
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        CameraPreviewFragment owner = this.owner;
        owner.cameraLock.release();
        CameraDevice device = owner.cameraDevice;
        if (device != null) device.close();
        // Cleared so the fragment keeps no reference to the closed device.
        owner.cameraDevice = null;
    }
}
