/*
 * Takes the newest image from the reader and hands it to the service's gyro frame processor. This
 * happens only when the processor exists, the service has gyro streaming on, and the processor is
 * active and not stopped. Any error is logged through the service and is not rethrown.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;

import com.selvitro.BVRUltimate.MainService;

/**
 * Passes the latest image of the gyro stream to the service's frame processor and always
 * closes it afterwards.
 */
public final class GyroImageListener implements ImageReader.OnImageAvailableListener {

    public final MainService service;

    public GyroImageListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        MainService service = this.service;
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            // No frame is ready, so the finally block finds null and closes nothing.
            if (image == null) {
                return;
            }
            GyroFrameProcessor processor = service.gyroFrameProcessor;
            if (processor != null && service.gyroStreamEnabled && processor.isActive() && !processor.stopped) {
                processor.processImage(image);
            }
        } catch (Throwable e) {
            service.logMessage("handleSingleGyroYuv: " + e);
        } finally {
            // The image is closed even when processing throws. ImageReader stops handing out
            // images once its maximum number are held.
            if (image != null) {
                try {
                    image.close();
                } catch (Throwable ignored) {
                    // errors while closing are ignored
                }
            }
        }
    }
}
