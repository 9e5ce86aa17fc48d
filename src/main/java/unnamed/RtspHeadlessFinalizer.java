/*
 * Decides whether an RTSP event clip can be finished. Once no frame has arrived for 30 s and the
 * clip has run at least 15 s, it stops the recorder and clears frameAvailable. Otherwise it
 * reposts the session's cleanupTask on glHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

public final class RtspHeadlessFinalizer implements Runnable {
    public final RtspHeadlessRenderer session;

    public RtspHeadlessFinalizer(RtspHeadlessRenderer session) {
        this.session = session;
    }

    @Override
    public final void run() {
        RtspHeadlessRenderer overlay = this.session;
        // Returning here does not repost, so the check chain ends once frameAvailable is false or
        // the handler is null.
        if (!overlay.frameAvailable || overlay.glHandler == null) {
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        long lastLabelActivity = currentTime - overlay.lastFrameNanos;
        long lastClipActivity = currentTime - overlay.startNanos;
        long REQUIRED_QUIET_MS = 30000;  // 30000 ms
        long MIN_CLIP_SPAN_MS = 15000;  // 15000 ms
        if (lastLabelActivity >= REQUIRED_QUIET_MS
                && lastClipActivity >= MIN_CLIP_SPAN_MS) {
            try {
                RtspPlayer recorder = overlay.recorder;
                if (recorder != null) {
                    recorder.stopRecorder();
                }
            } catch (Throwable t) {
                Log.e("BVR-RtspHeadless", "RTSP event clip finalize failed", t);
            }
            // Cleared even when stopping fails, so a failed stop is not retried.
            overlay.frameAvailable = false;
            return;
        }
        long waitForQuiet = REQUIRED_QUIET_MS - lastLabelActivity;
        long waitForClip = MIN_CLIP_SPAN_MS - lastClipActivity;
        // Waits for whichever limit is further off, at least 1 s. Example: 20 s since the last
        // frame and 20 s since start give waits of 10 s and -5 s, so the delay is 10 s.
        long checkDelay = Math.max(waitForQuiet, waitForClip);
        long delayMs = Math.max(1000L, checkDelay);
        Handler handler = overlay.glHandler;
        Runnable runnable = overlay.cleanupTask;
        handler.postDelayed(runnable, delayMs);
    }
}
