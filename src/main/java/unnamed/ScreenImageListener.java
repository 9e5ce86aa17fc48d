/*
 * Handles each frame from the screen capture ImageReader. A frame is dropped unless the service's
 * recordingState is 3 and no detection is already running, which the shared detectionBusy
 * AtomicBoolean guards. An accepted frame is converted using a rotation in degrees derived from
 * the service's rotation, and the resulting bmpRear bitmap is wrapped as an ML Kit InputImage and
 * passed to processImage. The busy flag is set here and cleared on each failure path shown, but
 * after a successful processImage call this listener leaves it set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

import com.selvitro.recorderengine.ScreenRecordService;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScreenImageListener implements ImageReader.OnImageAvailableListener {
    public final ScreenRecordService service;

    public ScreenImageListener(ScreenRecordService screenRecordService) {
        this.service = screenRecordService;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        ScreenRecordService s;
        Bitmap bmpRear;
        s = service;
        AtomicBoolean detectionBusy = s.detectionBusy;
        boolean busySet = false;
        try {
            // acquireLatestImage skips older queued frames, and every acquired image is closed on
            // each path below.
            Image image = reader.acquireLatestImage();
            if (s.recordingState != 3) {
                if (image != null) {
                    image.close();
                }
                return;
            }
            if (image == null) {
                return;
            }
            SystemClock.elapsedRealtime();
            // compareAndSet lets only one frame be detected at a time: a frame that arrives while
            // another is in progress is closed and dropped.
            if (!detectionBusy.compareAndSet(false, true)) {
                try {
                    image.close();
                } catch (Exception closeError) {
                    ScreenRecordService.log(closeError.toString());
                }
                return;
            }

            // busySet records that this call set the flag, so the catch block clears it only in
            // that case.
            busySet = true;
            int degrees = 0;
            // Maps a rotation index from 0 to 3 to degrees; for example, 2 gives 180, and any
            // other value leaves 0.
            switch (s.rotation) {
                case 0:
                    degrees = 0;
                    break;
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
                    break;
            }

            try {
                s.convertImage(image, degrees);
            } finally {
                image.close();
            }
            // firstFrameTime is set once, from the first frame that converts, and 0 means it is
            // not yet set.
            if (s.firstFrameTime == 0L) {
                s.firstFrameTime = SystemClock.elapsedRealtime();
                SystemClock.elapsedRealtime();
            } else {
                SystemClock.elapsedRealtime();
            }

            // If there is no bitmap after conversion, the busy flag is released and the frame is
            // dropped.
            Bitmap firstBitmap = s.bmpRear;
            if (firstBitmap == null) {
                ScreenRecordService.log("No bmpRear created");
                detectionBusy.set(false);
                return;
            }
            InputImage.fromBitmap(firstBitmap, 0);

            if (s.firstFrameTime == 0L) {
                s.firstFrameTime = SystemClock.elapsedRealtime();
                SystemClock.elapsedRealtime();
            } else {
                SystemClock.elapsedRealtime();
            }

            bmpRear = s.bmpRear;
            if (bmpRear == null) {
                ScreenRecordService.log("No bmpRear created");
                detectionBusy.set(false);
                return;
            }
        } catch (Exception error) {
            // Any failure before detection is logged with this context string and stops the frame.
            ExceptionLogger.log(error, new StringBuilder("MainService::mOnImageYUVAvailableListener::ImageReader.mOnImageYUVAvailableListener::"),
                    "ScreenRecordService");
            if (busySet) {
                detectionBusy.set(false);
            }
            return;
        }

        try {
            // Errors during detection are logged and the busy flag is cleared.
            InputImage inputImage = InputImage.fromBitmap(bmpRear, 0);
            long elapsedTime;

            elapsedTime = SystemClock.elapsedRealtime();
            s.processImage(inputImage);
        } catch (Exception e) {
            ScreenRecordService.log(e.toString());
            detectionBusy.set(false);
        }
    }
}
