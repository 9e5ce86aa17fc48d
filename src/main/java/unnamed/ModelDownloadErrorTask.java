package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Tells the user on the main thread that the detection model could not be downloaded.
 */
public final class ModelDownloadErrorTask implements Runnable {
    public final MainService service;
    public final Exception error;

    public ModelDownloadErrorTask(MainService service, Exception error) {
        this.service = service;
        this.error = error;
    }

    @Override
    public final void run() {
        this.service.logError("Model download failed: " + this.error);
        this.service.showMessage("Model download failed", true);
    }
}
