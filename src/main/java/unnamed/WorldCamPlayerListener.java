/*
 * Each listener keeps the stream generation it was created for and checks it against the monitor's
 * current generation on every callback, so only the current stream changes the notification text.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

// PlayerListener that reports stream errors and the first rendered frame
// to the monitor service, ignoring callbacks from older streams.
public final class WorldCamPlayerListener implements Player.Listener {
    public final OsirisWorldCamMonitorService monitor;
    public final int streamId;

    public WorldCamPlayerListener(OsirisWorldCamMonitorService monitor, int streamId) {
        this.monitor = monitor;
        this.streamId = streamId;
    }

    @Override public final void onPlayerError(PlaybackException error) {
        // The error is logged before the generation check, so failures of superseded streams still
        // reach the log.
        Log.e("", "Background stream failed", error);
        // A mismatch means a newer stream replaced this one, and its failure must not overwrite
        // the current status.
        if (streamId != monitor.generation) {
            return;
        }
        monitor.updateNotification("Stream failed: " + error.getErrorCodeName());
    }

    @Override public final void onRenderedFirstFrame() {
        if (streamId != monitor.generation) {
            return;
        }
        monitor.updateNotification("Monitoring frames \u00b7 saving detections");
    }
}
