/*
 * Runs a deferred reconnect for the TV WebRTC activity by clearing the stored pending retry and
 * then restarting the connection when the activity's state allows it.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class ClearPendingTask implements Runnable {
    public final TvWebRTCActivity activity;
    public ClearPendingTask(TvWebRTCActivity activity) { this.activity = activity; }
    @Override public final void run() {
        TvWebRTCActivity c = activity;
        // Cleared unconditionally, so a skipped restart still leaves no retry recorded.
        c.pendingRetry = null;
        // Restart only when idle and no session is active.
        if (c.client != null && c.autoRestart && !c.paused && !c.stopping && !c.finishing
                && c.qrSession == null) {
            c.lastError = null;
            c.restartConnection();
        }
    }
}
