/*
 * Handles a disconnected caption recognizer without touching the camera: it marks a retry as
 * scheduled, cancels pending caption callbacks, tears down the old recognizer, and reposts
 * captionRestartRunnable after a growing delay.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class CaptionRetryTask implements Runnable {

    public final CameraXService service;

    public CaptionRetryTask(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CameraXService current = CameraXService.instance;
        CameraXService s = this.service;
        CaptionRestartRunnable task = s.captionRestartRunnable;
        Handler handler = s.captionHandler;
        // Does nothing when captions are off, the service is stopping, a retry is already queued
        // or captions are paused.
        if (!s.isCaptionEnabled() || s.isStopping() || s.captionRetryScheduled || s.captionPaused) {
            return;
        }
        s.captionRetryScheduled = true;
        handler.removeCallbacks(s.captionTimeoutRunnable);
        handler.removeCallbacks(s.captionStartRunnable);
        handler.removeCallbacks(task);
        VoiceCommandEngine oldRecognizer = s.captionRecognizer;
        s.captionRecognizer = null;
        if (oldRecognizer != null) {
            try {
                oldRecognizer.cancelListening();
                oldRecognizer.destroy2();
            } catch (Throwable t) {
                Log.w("BVRUltimateTAG:X:", "Disconnected caption recognizer cleanup failed", t);
            }
        }
        // Attempts 0 to 4 give 5000, 10000, 20000, 40000 and 80000 ms, capped to 60000; later
        // attempts stay at 60000.
        long delayMs = Math.min(60000L, 5000L << Math.min(s.captionRetryAttempts++, 4));
        Log.w("BVRUltimateTAG:X:", "Caption recognizer disconnected; retry in " + delayMs + " ms, camera/recording unchanged");
        handler.postDelayed(task, delayMs);
    }
}
