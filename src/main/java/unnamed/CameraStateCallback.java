/*
 * Wraps the service's own camera state callback so that each camera event first releases the
 * service's camera-open lock. The event is then forwarded only while the service is neither
 * destroyed nor releasing the camera, and the device is closed here otherwise. The shared
 * AtomicBoolean limits the lock release to once per time the flag is set true.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import com.selvitro.BVRUltimate.MainService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    /**
     * Set once onOpened forwards; after that, disconnect and error events are forwarded only for
     * the service's current device.
     */
    public boolean opened;
    public final MainService service;
    public final AtomicBoolean releasedFlag;

    public CameraStateCallback(MainService service, AtomicBoolean releasedFlag) {
        super();
        this.service = service;
        this.releasedFlag = releasedFlag;
    }

    /**
     * compareAndSet(true, false) lets only the first caller release the permit, so an error
     * arriving after an open does not release it a second time.
     */
    public final void releaseSemaphore() {
        if (this.releasedFlag.compareAndSet(true, false)) {
            this.service.cameraOpenLock.release();
        }

    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        this.releaseSemaphore();
        CameraDevice.StateCallback delegate;
        MainService owner;
        // Example: device A opened, then the service switched to device B; a disconnect on A fails
        // the identity check, so A is closed rather than reported.
        if (!this.service.isDestroyed && !this.service.isCameraReleasing.get() && (!this.opened || device == this.service.cameraDevice)) {
            owner = this.service;
            delegate = owner.cameraStateCallback;
            delegate.onDisconnected(device);
        } else {
            device.close();
        }

    }

    @Override
    public final void onClosed(CameraDevice device) {
        this.releaseSemaphore();
        MainService owner = this.service;
        CameraDevice.StateCallback delegate = owner.cameraStateCallback;
        delegate.onClosed(device);
    }

    @Override
    public final void onOpened(CameraDevice device) {
        this.releaseSemaphore();
        if (!this.service.isDestroyed && !this.service.isCameraReleasing.get()) {
            this.opened = true;
            MainService owner = this.service;
            CameraDevice.StateCallback delegate = owner.cameraStateCallback;
            delegate.onOpened(device);
        } else {
            device.close();
        }

    }

    @Override
    public final void onError(CameraDevice device, int error) {
        this.releaseSemaphore();
        CameraDevice.StateCallback delegate;
        MainService owner;
        if (!this.service.isDestroyed && !this.service.isCameraReleasing.get() && (!this.opened || device == this.service.cameraDevice)) {
            owner = this.service;
            delegate = owner.cameraStateCallback;
            delegate.onError(device, error);
        } else {
            device.close();
        }

    }
}
