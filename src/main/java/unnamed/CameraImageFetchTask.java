/*
 * Polls a webcam entry on a background thread and hands each snapshot to the camera fragment's
 * main-thread handler until the fragment stops the preview, changes its preview generation or
 * interrupts the thread. A run is tied to the generation number it was created with, so a stale
 * task exits once the fragment moves on. MJPEG entries are handed to the fragment's stream reader,
 * and other entries are fetched as single images. A Windy or OpenEye authorization failure
 * triggers one URL refresh for that attempt, and two failures in a row end the task.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public final class CameraImageFetchTask implements Runnable {
    public final CameraMapFragment camera;
    public final WebcamEntry source;
    /**
     * Snapshot of the fragment's preview generation at creation, compared on every loop pass and
     * in the error path.
     */
    public final int generation;

    public CameraImageFetchTask(int n, WebcamEntry webcamEntry, CameraMapFragment cameraMapFragment) {
        this.camera = cameraMapFragment;
        this.source = webcamEntry;
        this.generation = n;
    }

    @Override
    public final void run() {
        CameraMapFragment c = this.camera;
        WebcamEntry item = this.source;
        int i = this.generation;
        // Local copy of the image URL, so a refreshed provider URL is kept for later polls of this
        // run.
        String imageUrl = item.getImageUrl();
        // Reset on each successful fetch, so only back-to-back failures count toward the limit of
        // two.
        int consecutiveErrors = 0;
        while (true) {
            if (!(c.previewRunning && i == c.previewGeneration && !Thread.currentThread().isInterrupted())) {
                break;
            }
            try {
                if ("mjpeg".equals(item.streamType)) {
                    // Uses the entry's own URL rather than a refreshed one, and loops back to the
                    // stop check whenever the reader returns.
                    c.readMjpegStream(i, item.getImageUrl());
                    continue;
                }
                Bitmap bitmap;
                try {
                    bitmap = c.fetchCameraImage(imageUrl);
                } catch (Exception fetchError) {
                    // An expired provider link is refreshed once before the error is reported.
                    if (item.source.startsWith("Windy") && fetchError.getMessage() != null && fetchError.getMessage().contains("401")) {
                        Context ctx = c.getContext();
                        if (ctx != null) {
                            // Asks Windy for a fresh image URL, using the trimmed API key from
                            // preferences. If there is no context, the original error is rethrown.
                            String freshUrl = WindyApi.fetchWebcamImage(item.id, PreferencesHelper.get(ctx).getString("pref_windy_webcams_api_key", "").trim());
                            if (freshUrl != null && PublicHttpsUrls.isPublicHttpsUrl(freshUrl)) {
                                imageUrl = freshUrl;
                                // A failure of this second fetch is not caught here and goes to
                                // the outer handler as an ordinary error.
                                bitmap = c.fetchCameraImage(imageUrl);
                            } else throw fetchError;
                        } else throw fetchError;
                    } else if (item.source.startsWith("OpenEye") && fetchError.getMessage() != null && (fetchError.getMessage().contains("401") || fetchError.getMessage().contains("403"))) {
                        // OpenEye also accepts 403 as a sign of an expired link.
                        String freshUrl = OpenEyeCatalog.resolveStreamUrl(item.id);
                        if (freshUrl != null && PublicHttpsUrls.isPublicHttpsUrl(freshUrl)) {
                            imageUrl = freshUrl;
                            bitmap = c.fetchCameraImage(imageUrl);
                        } else throw fetchError;
                    } else throw fetchError;
                }
                consecutiveErrors = 0;
                PlaybackStatusHelper.markAvailable(c.getContext(), item);
                c.mainHandler.post(new SnapshotUpdateRunnable(c, i, bitmap));
                // Windy entries are polled every 15 s and all others every 7 s.
                long interval = item.source.startsWith("Windy") ? 15000L : 7000L;
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before exiting, so the caller can still see the
                // interruption.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception error) {
                // Errors that arrive after the preview stopped or moved to another generation end
                // the task without being reported.
                if (c.previewRunning && i == c.previewGeneration && !Thread.currentThread().isInterrupted()) {
                    consecutiveErrors++;
                    PlaybackStatusHelper.markUnavailable(c.getContext(), item);
                    Log.w("BVR-OSIRIS", "Camera image unavailable (" + item.streamType + ", attempt " + consecutiveErrors + "): " + error.getMessage());
                    final String errorMsg = error.getMessage();
                    c.mainHandler.post(new CameraErrorRunnable(c, i, errorMsg, consecutiveErrors));
                    // For example, a first failure posts attempt 1 and waits 5 s, then a second
                    // failure posts attempt 2 and stops.
                    if (consecutiveErrors >= 2) return;
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    continue;
                }
                return;
            }
        }
    }
}
