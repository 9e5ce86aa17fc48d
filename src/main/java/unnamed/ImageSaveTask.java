package unnamed;

import android.media.Image;

import com.selvitro.BVRUltimate.MainService;

/**
 * Logs the current thread and runs the RAW image saver for the image on it.
 */
public final class ImageSaveTask implements Runnable {
    public final MainService service;
    public final Image image;

    public ImageSaveTask(MainService service, Image image) {
        this.service = service;
        this.image = image;
    }

    /**
     * The log line comes first, then the saver runs on this same thread before run() returns.
     */
    @Override
    public final void run() {
        String logMsg = "RAW ImageSaverRaw running on thread=" + Thread.currentThread().getName();
        MainService service = this.service;
        service.log(logMsg);

        Image image = this.image;
        ImageSaverRaw saverRaw = new ImageSaverRaw(service, image);
        saverRaw.run();
    }
}
