package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

// PlayerListener that reports stream errors and the first rendered frame
// to the monitor service, ignoring callbacks from older streams.
public final class WorldCamPlayerListener implements PlayerListener {
    public final OsirisWorldCamMonitorService monitor;
    public final int streamId;

    public WorldCamPlayerListener(OsirisWorldCamMonitorService monitor, int streamId) {
        this.monitor = monitor;
        this.streamId = streamId;
    }

    @Override public final void onPlayerError(PlaybackError error) {
        Log.e("", "Background stream failed", error);
        if (streamId != monitor.generation) {
            return;
        }
        monitor.postNotification("Stream failed: " + error.getErrorCodeName());
    }

    @Override public final void onRenderedFirstFrame() {
        if (streamId != monitor.generation) {
            return;
        }
        monitor.postNotification("Monitoring frames \u00b7 saving detections");
    }
}
