package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Shows on the main thread how far the detection model download has come.
 */
public final class ModelDownloadProgressTask implements Runnable {
    public final MainService service;
    public final int percent;

    public ModelDownloadProgressTask(MainService service, int percent) {
        this.service = service;
        this.percent = percent;
    }

    @Override
    public final void run() {
        this.service.showStatus("Downloading model: " + this.percent + "%");
    }
}
