/*
 * Handles frames from an ImageReader by taking the newest image. In processing mode 150 or 30,
 * with OpenCV running or requested, it copies the first plane's bytes and decodes them into a
 * bitmap stored on the service. A compare-and-set flag on the service skips decoding while the
 * flag is held. Any acquired image is closed at the end.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;

import com.selvitro.BVRUltimate.MainService;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class RearImageListener implements ImageReader.OnImageAvailableListener {
    public final MainService service;

    public RearImageListener(MainService service) {
        this.service = service;
    }

    @Override public final void onImageAvailable(ImageReader imageReader) {
        Image image = null;
        try {
            // A failed acquire is logged and leaves the image null, which skips both the decode
            // and the close.
            image = imageReader.acquireLatestImage();
        } catch (Exception e) {
            this.service.logError("mOnImageOpenCVRearAvailableListener::" + e.toString());
        }
        if ((this.service.processingMode == 150 || this.service.processingMode == 30) && (MainService.isOpenCvRunning || this.service.openCvRequested) && image != null) {
            try {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                ((Buffer) buffer).rewind();
                byte[] bytes = new byte[buffer.capacity()];
                buffer.get(bytes);
                // If another decode holds the flag, this frame is dropped instead of waiting.
                if (this.service.rearFrameBusy.compareAndSet(false, true)) {
                    MainService mainService = this.service;
                    mainService.rearFrameBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    this.service.rearFrameBusy.set(false);
                }
            } catch (Exception e) {
                ErrorReporter4.appendErrorAndReport(e, new StringBuilder("mOnImageOpenCVRearAvailableListener::"), this.service);
            }
        }
        if (image != null) {
            try {
                image.close();
            } catch (Exception closeException) {
                ExceptionLogger.logException(closeException, new StringBuilder("mOnImageOpenCVRearAvailableListener2::"), "BVRUltimateTAG");
            }
        }
    }
}
