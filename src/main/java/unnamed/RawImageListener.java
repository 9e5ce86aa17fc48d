/*
 * Handles each frame from MainService's RAW ImageReader and picks one of three paths from the
 * service's shared fields. In capture mode 60 with pending snapshots or a running burst, the image
 * goes to an ImageSaveTask on the RAW save thread, or on the main handler if that thread has no
 * handler. Otherwise the frame is discarded unless RAW video is enabled and recording. Video
 * frames are paced, copied into a pooled byte array and handed to rawVideoWriter. The image and
 * buffer locals track what this call still owns, so the finally block closes or returns to the
 * pool only that.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.nio.ByteBuffer;

public final class RawImageListener implements ImageReader.OnImageAvailableListener {
    public final MainService service;

    public RawImageListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        MainService service = this.service;
        MainService instance = MainService.instance;
        byte[] buffer = null;
        Image image = null;
        try {
            // Snapshots take priority over video. A frame counts as a photo when the mode is 60
            // and either requests are still outstanding or burst frames remain.
            boolean isContinuousPhoto = service.captureMode == 60 &&
                    (service.rawSnapshotsHandled < service.rawSnapshotsRequested || service.rawBurstCount > 0);
            boolean isRawVideo = service.rawVideoEnabled && service.rawVideoRecording;
            if (isContinuousPhoto) {
                // A burst consumes every queued frame in order, while a single snapshot takes only
                // the newest frame, which closes the older ones.
                image = service.rawBurstCount > 0 ? reader.acquireNextImage() : reader.acquireLatestImage();
                if (image == null) return;

                service.logDebug("RAW snapshot imageTs=" + image.getTimestamp() + " burst=" + service.rawBurstCount);
                // Outside a burst, one frame satisfies all outstanding requests; for example,
                // handled 2 with requested 5 becomes 5.
                if (service.rawBurstCount < 1) {
                    service.rawSnapshotsHandled = service.rawSnapshotsRequested;
                }
                // from here on the save task owns the image
                Image snapshot = image;
                // Clearing the local stops finally from closing an image the posted task still
                // needs.
                image = null;
                if (service.rawSaveHandler == null) {
                    service.startRawSaveThread();
                }
                Handler handler = service.rawSaveHandler;
                // Falls back to the main handler if starting the save thread left rawSaveHandler
                // null.
                if (handler == null) {
                    handler = service.mainHandler;
                }
                handler.post(new ImageSaveTask(service, snapshot));
                return;
            }
            if (!isRawVideo) {
                // nothing consumes the frame, so it is only released
                image = reader.acquireLatestImage();
                if (image != null) {
                    image.close();
                    image = null;
                }
                return;
            }
            image = reader.acquireNextImage();
            if (image == null) return;

            long imageTs = image.getTimestamp();
            long now = SystemClock.elapsedRealtime();
            // Frames past rawVideoEndTime are not written; finally closes them.
            if (now <= service.rawVideoEndTime) {
                if (!service.rawTimestampPacing) {
                    service.rawFrameCount++;
                    // Without timestamp pacing, the counter is incremented first, so a skip of 3
                    // keeps frames 3, 6, 9 and so on.
                    if (service.rawFrameCount % service.rawFrameSkip != 0) return;
                } else {
                    if (service.rawNextFrameNs < 0) {
                        // The first paced frame sets the schedule's starting slot.
                        service.rawNextFrameNs = imageTs;
                    }
                    // Frames more than half an interval before the next slot are dropped.
                    // Otherwise the slot moves past this frame: with interval 33, slot 100 and a
                    // frame at 170, skipped is 2 and the next slot becomes 100 + 3×33 = 199.
                    if (imageTs < service.rawNextFrameNs - service.rawFrameIntervalNs / 2) return;
                    long skipped = (imageTs - service.rawNextFrameNs) / service.rawFrameIntervalNs;
                    service.rawNextFrameNs += (skipped + 1) * service.rawFrameIntervalNs;
                }

                Image.Plane plane = image.getPlanes()[0];
                int rowStride = plane.getRowStride();
                int pixelStride = plane.getPixelStride();
                // The row stride is recorded once, from the first video frame. The log compares it
                // with a tight layout of two bytes per pixel.
                if (service.rawRowStride <= 0) {
                    service.rawRowStride = rowStride;
                    int tightRowBytes = service.rawWidth * 2;
                    service.logDebug("RAW rowStride detected: rowStride=" + service.rawRowStride
                            + " pixelStride=" + pixelStride
                            + " raw=" + service.rawWidth + "x" + service.rawHeight
                            + " tightSize=" + (tightRowBytes * service.rawHeight)
                            + " strideSize=" + (service.rawRowStride * service.rawHeight)
                            + " poolBufferSize=" + service.rawPoolBufferSize
                            + " poolFree=" + service.rawBufferPool.size());
                }
                // A negative rawStartNs means no frame has been seen yet, so the first frame
                // becomes time zero.
                if (service.rawStartNs < 0) {
                    service.rawStartNs = imageTs;
                    System.currentTimeMillis();
                    service.logDebug("RAW first frame: startNs=" + service.rawStartNs);
                }
                // Gives the time since the first frame in microseconds, clamped at 0; 2,500,000 ns
                // after the start gives 2500.
                long relativeTs = Math.max(0L, (imageTs - service.rawStartNs) / 1000L);
                TotalCaptureResult result = service.findCaptureResult(imageTs);
                // A missing capture result does not drop the frame, which is written with a null
                // result. Only misses 1, 31, 61 and so on are logged.
                if (result == null) {
                    service.rawMissingResultCount++;
                    if (service.rawMissingResultCount % 30 == 1) {
                        service.logDebug("RAW video: no matching capture result for imageTs="
                                + imageTs + " missingCount=" + service.rawMissingResultCount);
                    }
                }

                ByteBuffer dataBuffer = plane.getBuffer();
                int bufferSize = dataBuffer.remaining();
                if (bufferSize <= 0) {
                    service.logWarning("RAW dropped: empty buffer dataSize=" + bufferSize);
                    return;
                }

                // An empty pool drops the frame instead of allocating a new array; drops 1, 11, 21
                // and so on are logged.
                buffer = service.rawBufferPool.poll();
                if (buffer == null) {
                    service.rawDroppedFrames++;
                    if (service.rawDroppedFrames % 10 == 1) {
                        service.logWarning("RAW dropped: no free buffer. dropped=" + service.rawDroppedFrames
                                + " dataSize=" + bufferSize
                                + " rowStride=" + rowStride
                                + " poolFree=" + service.rawBufferPool.size());
                    }
                    return;
                }
                // A pool array smaller than the plane is replaced by a fresh array of the plane's
                // size and is not put back in the pool. rawPoolBufferSize is raised to at least
                // the plane size.
                if (buffer.length < bufferSize) {
                    service.logWarning("RAW pool buffer smaller than camera plane: "
                            + buffer.length + " < " + bufferSize + "; resizing for subsequent frames");
                    try {
                        service.rawPoolBufferSize = Math.max(service.rawPoolBufferSize, bufferSize);
                        buffer = new byte[bufferSize];
                    } catch (OutOfMemoryError e) {
                        service.rawDroppedFrames++;
                        service.logWarning("RAW buffer resize OOM: " + e);
                        // the undersized pool buffer is not put back
                        buffer = null;
                        return;
                    }
                }

                // Copying out before close lets the image go back to the reader while the writer
                // works on the copy.
                dataBuffer.get(buffer, 0, bufferSize);
                image.close();
                image = null;
                byte[] frame = buffer;
                // Moving the array into frame keeps finally from offering it to the pool after the
                // writer has received it.
                buffer = null;
                // When writeFrame returns true, the array is not offered back here; the writer is
                // also given the pool. Otherwise the array goes back to the pool below.
                if (service.rawVideoWriter != null && service.rawVideoWriter.writeFrame(
                        frame, bufferSize, imageTs, relativeTs, rowStride, pixelStride, result, service.rawBufferPool)) {
                    return;
                }
                service.rawBufferPool.offer(frame);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed so later frames are still handled, and finally
            // still releases what this call owns.
            service.logWarning("mOnRawImageAvailableListener: " + e.getMessage());
            Log.e("BVRUltimateTAG", "mOnRawImageAvailableListener exception", e);
        } finally {
            if (image != null) {
                try {
                    image.close();
                } catch (Exception e) {
                    // ignored
                }
            }
            if (buffer != null) {
                service.rawBufferPool.offer(buffer);
            }
        }
    }
}
