/*
 * Background loop that keeps connecting to a camera's HTTP stream URL and passes decoded bitmaps
 * to the monitor service. It runs while the service is running, its generation still matches the
 * service's and the thread is not interrupted, so raising the service generation retires an old
 * reader. Depending on the camera's stream type, it either splits a continuous body into JPEG
 * frames or reads the whole response as one snapshot. After each connection ends, whether it
 * succeeded or failed, it sleeps before reconnecting, which also serves as the retry delay.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class MjpegStreamReader implements Runnable {
    public final OsirisWorldCamMonitorService service;
    public final int generation;

    public MjpegStreamReader(OsirisWorldCamMonitorService osirisWorldCamMonitorService, int generation) {
        this.service = osirisWorldCamMonitorService;
        this.generation = generation;
    }

    @Override
    public final void run() {
        String tag = "BVR-WorldCam-BG";
        WebcamEntry camera = service.camera;
        // Each pass of this loop is one HTTP connection; errors are caught below so the loop
        // retries instead of ending.
        while (service.running && generation == service.generation && !Thread.currentThread().isInterrupted()) {
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(camera.streamUrl()).openConnection();
                // Published on the service while open and cleared to null in the finally block.
                service.connection = httpURLConnection;
                httpURLConnection.setConnectTimeout(6000);
                httpURLConnection.setReadTimeout(9000);
                httpURLConnection.setRequestProperty("User-Agent", "");
                // Any status other than 200 throws and goes to the retry path.
                if (httpURLConnection.getResponseCode() != 200) {
                    throw new IOException("HTTP " + httpURLConnection.getResponseCode());
                }
                try (BufferedInputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream())) {
                    // A stream type matching the checked literal selects the continuous frame
                    // parser; any other type is read as a single snapshot.
                    if ("".equals(camera.streamType)) {
                        while (service.running && generation == service.generation && !Thread.currentThread().isInterrupted()) {
                            // A fresh buffer for each frame; 65536 is only its starting capacity.
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(65536);
                            boolean collecting = false;
                            byte[] bytes = null;
                            int previous = -1;
                            // Collect one JPEG frame between the FFD8 and FFD9 markers.
                            while (true) {
                                int value = inputStream.read();
                                if (value == -1) {
                                    break;
                                }
                                if (!collecting) {
                                    // Before the start marker, bytes are skipped while the
                                    // previous one is tracked; both marker bytes are written
                                    // explicitly because the first was never stored.
                                    if (previous == 255 && value == 216) {
                                        collecting = true;
                                        byteArrayOutputStream.write(255);
                                        byteArrayOutputStream.write(216);
                                    }
                                    previous = value;
                                } else {
                                    // If no end marker arrives within 2,000,000 bytes, the
                                    // IOException ends this connection and the loop reconnects.
                                    if (byteArrayOutputStream.size() >= 2000000) {
                                        throw new IOException("MJPEG frame too large");
                                    }
                                    byteArrayOutputStream.write(value);
                                    // The end check runs after the byte is written, so the frame
                                    // includes both end-marker bytes.
                                    if (previous == 255 && value == 217) {
                                        bytes = byteArrayOutputStream.toByteArray();
                                        break;
                                    }
                                    previous = value;
                                }
                            }
                            // No complete frame means the stream ended; leave so the outer loop
                            // reconnects.
                            if (bytes == null) {
                                break;
                            }
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Frames are dropped, not queued, while a frame is in flight, the
                            // detector is absent or not ready, or less than 500 ms has passed
                            // since the last accepted frame; e.g. last accepted at 1000 ms, a
                            // frame at 1300 is dropped and one at 1500 is accepted.
                            if (!service.inFlight.get()) {
                                BvrObjectDetector consumer = service.detector;
                                if (consumer != null && consumer.isReady() && elapsedRealtime - service.lastFrameTime >= 500) {
                                    service.lastFrameTime = elapsedRealtime;
                                    // Decoding happens only after throttling, so dropped frames
                                    // cost no bitmap work; data that fails to decode is ignored.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    if (bitmap != null) {
                                        service.onFrame(bitmap, generation);
                                    }
                                }
                            }
                        }
                    } else {
                        // Snapshot path: reads the body in 8 KB chunks and stops early if the
                        // service stops or the generation changes.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] bArr = new byte[8192];
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read == -1 || !service.running || generation != service.generation) {
                                break;
                            }
                            // Example: 1,995,000 bytes buffered plus 8,192 just read exceeds
                            // 2,000,000 and throws.
                            if (byteArrayOutputStream.size() + read > 2000000) {
                                throw new IOException("Snapshot too large");
                            }
                            byteArrayOutputStream.write(bArr, 0, read);
                        }
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        // Snapshots go to onFrame without the in-flight, detector and 500 ms
                        // checks used for stream frames.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        if (bitmap != null) {
                            service.onFrame(bitmap, generation);
                        }
                    }
                }
            } catch (Exception e) {
                // Errors from a stopped or retired reader are not logged.
                if (service.running && generation == service.generation) {
                    Log.w("", "Background image stream retry", e);
                }
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                service.connection = null;
            }
            try {
                // Waits 1200 ms after a frame stream ends and 1700 ms after a snapshot before the
                // next connection.
                Thread.sleep("".equals(camera.streamType) ? 1200L : 1700L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and exits the loop.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
}
