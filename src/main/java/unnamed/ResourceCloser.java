package unnamed;

import androidx.camera.core.ImageProcessingUtil;

/**
 * Image close listener that closes target whenever the watched image closes; the constructor's
 * first argument is ignored and not stored.
 */
public final class ResourceCloser implements ImageCloseListener {
    public final ImageProxy2 target;

    public ResourceCloser(ImageProxy2 other, ImageProxy2 target) {
        this.target = target;
    }

    @Override
    public final void onImageClose(ClosableImage image) {
        // Reading the field makes sure ImageProcessingUtil is initialized.
        int ignored = ImageProcessingUtil.a;
        this.target.close();
    }
}
