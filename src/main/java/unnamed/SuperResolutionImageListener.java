/*
 * Handles each image delivered during a super-resolution capture. While the service's capture is
 * active, each frame goes to the service, which reports whether all frames have arrived, and the
 * notification shows progress out of 6. Any failure is logged and ends the capture, and the image
 * is closed in every case.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

public final class SuperResolutionImageListener implements ImageReader.OnImageAvailableListener {
    public final MainService service;

    public SuperResolutionImageListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        MainService service = this.service;
        MainService current = MainService.instance;
        Image img = null;
        try {
            img = imageReader.acquireNextImage();
            if (img == null) {
                return;
            }
            if (service.superResolutionActive) {
                int index = this.service.notificationId.get();
                // When this frame makes six (a count of 5 plus 1), the capture timeout is
                // cancelled and the notification switches to processing.
                if (this.service.superResolutionFrameCount + 1 >= 6) {
                    Handler handler = this.service.handler;
                    if (handler != null) {
                        handler.removeCallbacks(this.service.superResolutionTimeout);
                    }
                    this.service.updateNotification(index, "Processing Super Resolution...", 0L);
                }
                if (this.service.addSuperResolutionFrame(img)) {
                    this.service.finishSuperResolution("all frames received");
                } else {
                    this.service.updateNotification(index, "Super Resolution - capturing " + this.service.superResolutionFrameCount + "/6", 0L);
                }
            }
        } catch (Throwable th) {
            service.log("SR YUV image handling failed: " + th);
            service.finishSuperResolution("image processing exception");
        } finally {
            // Closing here, including frames ignored while capture is inactive, returns the buffer
            // to the reader so it can keep delivering images.
            if (img != null) {
                try {
                    img.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
