/*
 * Runnable that passes an image byte array to the service's decodeImage. An OutOfMemoryError is
 * logged rather than propagated.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class ImageDecodeTask implements Runnable {
    public final byte[] imageBytes;
    public final MainService service;

    public ImageDecodeTask(MainService service, byte[] imageBytes) {
        this.service = service;
        this.imageBytes = imageBytes;
    }

    @Override
    public final void run() {
        byte[] bytes = imageBytes;
        MainService service = this.service;
        try {
            service.decodeImage(bytes);
        } catch (OutOfMemoryError e) {
            service.logMessage("OOM in Glide decode: " + e.getMessage());
        }
    }
}
