package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import com.selvitro.BVRUltimate.CameraXService;

public final class LowLightEnableTask implements Runnable {
    public final CameraXService service;
    public final ListenableFuture future;

    public LowLightEnableTask(CameraXService cameraXService, ListenableFuture listenableFuture2) {
        this.service = cameraXService;
        this.future = listenableFuture2;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        ListenableFuture listenableFuture2 = this.future;
        CameraXService current = CameraXService.instance;
        try {
            listenableFuture2.get();
            cameraXService.log("LOW_LIGHT ENABLED: CameraX native boost active");
        } catch (Throwable th) {
            ServiceErrorLog.log("LOW_LIGHT enable failed: ", th, cameraXService);
        }
    }
}
