package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;

/**
 * Runs on the main thread once the detection model file is in place: records it and loads it.
 */
public final class ModelDownloadedTask implements Runnable {
    public final MainService service;
    public final File modelFile;

    public ModelDownloadedTask(MainService service, File modelFile) {
        this.service = service;
        this.modelFile = modelFile;
    }

    @Override
    public final void run() {
        this.service.onModelDownloaded(this.service.detectionMode, this.modelFile.getName());
        this.service.loadDetectionModel();
    }
}
