/*
 * Throttles camera frames using the activity's stopRequested field as a busy flag: while it is
 * set, each new image is acquired and closed at once to free the reader's buffer. Otherwise the
 * flag is set, the image is converted to NV21, and a new FrameSenderTask thread sends the bytes.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;

import com.selvitro.BVRUltimate.MainActivitywifi2;

public final class ImageReaderListener implements ImageReader.OnImageAvailableListener {
    public final MainActivitywifi2 activity;

    public ImageReaderListener(MainActivitywifi2 mainActivitywifi2) {
        this.activity = mainActivitywifi2;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        MainActivitywifi2 activity = this.activity;
        int flag = MainActivitywifi2.DEFAULT_FLAG;
        if (activity.stopRequested) {
            // a frame is still being handled: drop this one
            Image image = imageReader.acquireLatestImage();
            if (image != null) {
                image.close();
            }

        } else {
            activity.stopRequested = true;
            Image image = null;
            try {
                image = imageReader.acquireLatestImage();
                if (image != null && activity.outputStream != null) {
                    byte[] frame = MainActivitywifi2.imageToNv21(image);
                    (new Thread(new FrameSenderTask(activity, frame))).start();
                } else {
                    // With no image or no output stream nothing is sent, so the flag is cleared
                    // here; on success this method leaves it set.
                    activity.stopRequested = false;
                }
            } catch (Exception e) {
                activity.stopRequested = false;
                e.printStackTrace();
            } finally {
                if (image != null) {
                    image.close();
                }
            }

        }
    }
}
