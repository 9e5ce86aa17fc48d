/*
 * Delayed task that releases CameraXService's flip lock and logs the outcome.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class FlipCameraReleaseTask implements Runnable {
    public final CameraXService service;

    public FlipCameraReleaseTask(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        // compareAndSet(true, false) frees the lock only if it is still held, so released is false
        // when the lock was already free.
        boolean released = cameraXService.flipLock.compareAndSet(true, false);
        // The log also records whether a restart is pending and which camera is in use.
        cameraXService.log(new StringBuilder("FlipCameraOnPreview: delayed flip lock release released=")
                .append(released)
                .append(" restartPending=").append(cameraXService.restartPending.get())
                .append(" camera=").append(cameraXService.backCamera ? "BACK" : "FRONT")
                .toString());
    }
}
