/*
 * Detaches a listener from a camera's state stream when run. Any RuntimeException from the lookup
 * or the removal is logged together with the camera id and is not rethrown.
 */
package unnamed;

/**
 * 移除相机状态观察者
 */
public final class CameraObserverRemovalRunnable implements Runnable {
    public final CameraHandle camera;
    public final CameraEventListener observer;
    public final String cameraId;

    public CameraObserverRemovalRunnable(CameraHandle cameraHandle, CameraEventListener cameraEventListener, String str) {
        this.camera = cameraHandle;
        this.observer = cameraEventListener;
        this.cameraId = str;
    }

    @Override
    public final void run() {
        // A failure is only logged at warn level, so run gives no sign of whether the removal took
        // effect.
        try {
            this.camera.getCameraInfo().getCameraState().removeObserver(this.observer);
        } catch (RuntimeException e) {
            Logger7.warn("CameraPresencePrvdr", "Failed to remove state observer for camera " + this.cameraId, e);
        }
    }
}
