/*
 * Receives camera-device callbacks on behalf of a ScreenRecordService and hands an opened device
 * to it. Every callback releases the service's cameraOpenLock, so anyone waiting on it is released
 * whether the open succeeds, fails or the device disconnects. onOpened and onError do their work
 * while holding the service's cameraStateLock, and onOpened stores the device before calling
 * onCameraOpened.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class CameraStateCallback2 extends CameraDevice.StateCallback {
    public final ScreenRecordService service;

    public CameraStateCallback2(ScreenRecordService screenRecordService) {
        this.service = screenRecordService;
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onDisconnected(CameraDevice cameraDevice) {
        // On disconnect, the device is closed and the service's reference is cleared, so later
        // code finds no device to use.
        this.service.cameraOpenLock.release();
        cameraDevice.close();
        this.service.cameraDevice = null;
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onOpened(CameraDevice cameraDevice) {
        ScreenRecordService screenRecordService = this.service;
        synchronized (screenRecordService.cameraStateLock) {
            // The open lock is released before onCameraOpened runs, while cameraStateLock is still
            // held.
            screenRecordService.cameraOpenLock.release();
            try {
                screenRecordService.cameraDevice = cameraDevice;
                screenRecordService.onCameraOpened();
            } catch (Exception e) {
                // If storing the device or onCameraOpened throws, recordingLock is released so its
                // waiter is not left blocked; the error itself is only logged.
                screenRecordService.recordingLock.release();
                Log.e("ScreenRecordService", e.toString());
            }
        }
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onError(CameraDevice cameraDevice, int i) {
        ScreenRecordService screenRecordService = this.service;
        synchronized (screenRecordService.cameraStateLock) {
            // On error the device is closed but the service's cameraDevice field is left as it
            // was.
            cameraDevice.close();
            screenRecordService.cameraOpenLock.release();
        }
    }
}
