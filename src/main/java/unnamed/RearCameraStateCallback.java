/*
 * Camera2 state callback for the rear camera. It keeps the service's rearCameraDevice, its
 * rearCameraActive flag and its cameraOpenLock in step with the device lifecycle. onOpened
 * releases the open lock, stores the device and starts the filtered preview; if preview fails, it
 * closes the device and clears both fields. onDisconnected and onError both go through
 * closeCamera, and onClosed and onError also post a follow-up task to the main thread.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class RearCameraStateCallback extends CameraDevice.StateCallback {
    public final CameraXService service;

    public RearCameraStateCallback(CameraXService service) {
        super();
        this.service = service;
    }

    public final void closeCamera(CameraDevice camera, String prefix) {
        String cameraId = "RearCamera::" + prefix;
        CameraXService service = this.service;
        service.logInfo(cameraId);

        try {
            // The lock release and the close are caught separately, so an exception from the lock
            // does not stop the camera from being closed.
            service.cameraOpenLock.release();
        } catch (Exception e) {
            service.logError("RearCamera::" + prefix + " release lock ERROR: " + e);
        }

        try {
            camera.close();
        } catch (Exception e) {
            service.logError("RearCamera::" + prefix + " close ERROR: " + e);
        }

        // Cleared even when close threw, so the service keeps no handle to a device this callback
        // has given up on.
        service.rearCameraDevice = null;
        service.rearCameraActive.set(false);
    }

    @Override
    public final void onClosed(CameraDevice camera) {
        super.onClosed(camera);
        String cameraId = "RearCamera::onClosed";
        CameraXService service = this.service;
        service.logInfo(cameraId);
        service.rearCameraDevice = null;
        service.rearCameraActive.set(false);

        // A main-looper Handler is created on each call, so RearCameraClosedTask runs on the main
        // thread whichever thread delivered this callback.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        RearCameraClosedTask callback = new RearCameraClosedTask(this);
        mainHandler.post(callback);
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        closeCamera(camera, "onDisconnected");
    }

    @Override
    public final void onError(CameraDevice camera, int errorCode) {
        CameraXService service = this.service;
        // Holding rearCameraLock keeps this from running at the same time as onOpened, so the two
        // cannot set and clear the device field at once.
        synchronized (this.service.rearCameraLock) {
            String cameraId = "RearCamera::onError = " + errorCode;
            service.logError(cameraId);
            closeCamera(camera, "onError");
            Handler mainHandler = new Handler(Looper.getMainLooper());
            RearCameraErrorTask callback = new RearCameraErrorTask(this);
            mainHandler.post(callback);
        }
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        synchronized (this.service.rearCameraLock) {
            this.service.cameraOpenLock.release();
            CameraXService service1 = this.service;
            service1.rearCameraDevice = camera;
            try {
                service1.startPreviewRearFilter();
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG:X:", "StartPreviewRearFilter failed", ex);

                try {
                    camera.close();
                } catch (Exception ignore) {
                }
                CameraXService service2 = this.service;
                service2.rearCameraDevice = null;
                service2.rearCameraActive.set(false);
            }
        }
    }

}
