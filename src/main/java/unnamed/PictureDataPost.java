package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Hands a picture taken in capture mode 90 to the service as its current frame instead of saving
 * it.
 */
public final class PictureDataPost implements Runnable {
    public final MainService service;
    public final byte[] data;

    public PictureDataPost(MainService service, byte[] data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public final void run() {
        this.service.decodeImage(this.data);
    }
}
