package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class ModelDownloadFailedRunnable implements Runnable {
    public final ModelDownloadController owner;

    public ModelDownloadFailedRunnable(ModelDownloadController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CameraXService service = this.owner.owner.service;
        service.showMessage("Model download failed", true);
    }
}
