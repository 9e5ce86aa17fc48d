package unnamed;

/**
 * One camera frame's YUV bytes, queued for the frame consumers of MainService.
 */
public final class ImageFrame {
    public final byte[] data;

    public ImageFrame(byte[] data) {
        this.data = data;
    }
}
