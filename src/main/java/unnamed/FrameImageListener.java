/*
 * Receives camera frames from an ImageReader and, in detection states, hands the bytes of the
 * first plane to the service's detection handler at a throttled rate. A frame is closed at once if
 * it arrives in the wrong state, too soon, or while another frame is still being processed. The
 * service's frameInProgress flag acts as a one-at-a-time gate. This listener sets it, and clears
 * it again on each early exit that follows, but after a successful post it leaves the flag set.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

import java.nio.ByteBuffer;

public final class FrameImageListener implements ImageReader.OnImageAvailableListener {
    public final MainService service;

    public FrameImageListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader imReader) {
        // States 150 and 30, with either reader flag active, hand the whole reader to
        // processImageReader. Every other case takes the detection path below.
        if ((this.service.serviceState != 150 && this.service.serviceState != 30) || (!MainService.sharedReaderActive && !this.service.readerActive)) {
            if (imReader != null) {
                Image image = null;
                try {
                    // acquireLatestImage discards older queued frames, so only the newest one is
                    // processed.
                    image = imReader.acquireLatestImage();

                    if (image == null)
                        return;
                    // Only states 90, 130 and 100 run detection. A skipped image must still be
                    // closed so that the reader does not run out of buffers.
                    if (this.service.serviceState != 90 && this.service.serviceState != 130 && this.service.serviceState != 100) {
                        image.close();
                        return;
                    }

                    // Drop frames that arrive sooner than the interval for the current detection type.
                    if (this.service.openCvDetectionMode == 1) {
                        if (SystemClock.elapsedRealtime() - this.service.lastFrameTime < this.service.frameInterval) {
                            image.close();
                            return;
                        }
                    } else if (this.service.openCvDetectionMode == 0) {
                        if (SystemClock.elapsedRealtime() - this.service.lastFrameTime < this.service.frameInterval) {
                            image.close();
                            return;
                        }
                    } else if (this.service.openCvDetectionMode == 7) {
                        // Mode 7 uses a fixed 1000 ms gap, modes 0 and 1 use frameInterval, and
                        // any other mode uses 300 ms. For example, with the last frame at 5000 ms,
                        // a frame at 5800 ms is dropped in mode 7 but kept in mode 9.
                        if (SystemClock.elapsedRealtime() - this.service.lastFrameTime < 1000) {
                            image.close();
                            return;
                        }
                    } else {
                        if (SystemClock.elapsedRealtime() - this.service.lastFrameTime < 300) {
                            image.close();
                            return;
                        }
                    }

                    // The timestamp is taken before the busy check, so a frame that is dropped
                    // because another one is in progress still restarts the throttle interval.
                    this.service.lastFrameTime = SystemClock.elapsedRealtime();

                    // compareAndSet claims the gate atomically. If another frame already holds it,
                    // this frame is dropped.
                    if (!this.service.frameInProgress.compareAndSet(false, true)) {
                        image.close();
                        return;
                    }

                    try {
                        Image.Plane plane = image.getPlanes()[0];
                        if (plane == null) {
                            try {
                                image.close();
                            } catch (Exception closeError) {
                                this.service.log(closeError.toString());
                            }

                            this.service.frameInProgress.set(false);
                            return;
                        }

                        ByteBuffer buffer = plane.getBuffer();
                        // The bytes are copied out so the data stays valid after the image is
                        // closed below. Only plane 0 is taken.
                        byte[] imgData = new byte[buffer.remaining()];
                        buffer.get(imgData);
                        MainService mainService = this.service;
                        Handler handler = mainService.detectionHandler;
                        // Without a handler nothing will process the frame, so the gate is
                        // released here.
                        if (handler != null) {
                            handler.post(new FrameDetectionTask(mainService, imgData));
                        } else {
                            mainService.frameInProgress.set(false);
                        }

                        image.close();
                    } catch (Exception processError) {
                        // Releasing the gate on a processing error keeps later frames from being
                        // blocked indefinitely.
                        try {
                            StringBuilder message = new StringBuilder();
                            message.append("mOnImageOpenCVAvailableListener::");
                            message.append(processError.toString());
                            this.service.log(message.toString());
                            this.service.frameInProgress.set(false);
                        } catch (Exception logError) {
                            StringBuilder retryMessage = new StringBuilder();
                            retryMessage.append("mOnImageOpenCVAvailableListener::");
                            retryMessage.append(logError.toString());
                            this.service.log(retryMessage.toString());
                            this.service.frameInProgress.set(false);
                        }

                    }
                } catch (Exception e) {
                    // Failures while acquiring, checking the state or closing are logged, and the
                    // frame is skipped.
                    this.service.log("mOnImageOpenCVAvailableListener::" + e.toString());
                }
            }
        } else {
            this.service.processImageReader(imReader);
        }

    }
}
