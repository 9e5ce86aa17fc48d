package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class LowLightEnableTask implements Runnable {
    public final CameraXService service;
    public final ListenableFuture2 future;

    public LowLightEnableTask(CameraXService cameraXService, ListenableFuture2 listenableFuture2) {
        this.service = cameraXService;
        this.future = listenableFuture2;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        ListenableFuture2 listenableFuture2 = this.future;
        CameraXService current = CameraXService.instance;
        try {
            listenableFuture2.get();
            cameraXService.log("LOW_LIGHT ENABLED: CameraX native boost active");
        } catch (Throwable th) {
            ServiceLog.logError("LOW_LIGHT enable failed: ", th, cameraXService);
        }
    }
}
