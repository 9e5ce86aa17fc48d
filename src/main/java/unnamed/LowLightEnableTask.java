/*
 * Waits on a future and logs through the CameraX service whether enabling the low-light boost
 * succeeded or failed.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import com.selvitro.BVRUltimate.CameraXService;

public final class LowLightEnableTask implements Runnable {
    public final CameraXService service;
    public final ListenableFuture future;

    public LowLightEnableTask(CameraXService cameraXService, ListenableFuture future) {
        this.service = cameraXService;
        this.future = future;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        ListenableFuture future = this.future;
        try {
            // get blocks until the future completes. Any Throwable, including ExecutionException
            // or interruption, goes to ServiceErrorLog instead of escaping run.
            future.get();
            cameraXService.log("LOW_LIGHT ENABLED: CameraX native boost active");
        } catch (Throwable th) {
            ServiceErrorLog.log("LOW_LIGHT enable failed: ", th, cameraXService);
        }
    }
}
