package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * The camera phone's answer to the TV's pairing request, on the UI thread: the camera's room when
 * it approved, or null with the reason.
 */
public final class StringPairUiTask implements Runnable {
    public final TvWebRTCActivity activity;
    public final LanDiscovery discovery;
    public final int generation;
    public final String room;
    public final String reason;
    public final NearbyDevice device;

    public StringPairUiTask(TvWebRTCActivity activity, LanDiscovery discovery, int generation, String room,
                            String reason, NearbyDevice device) {
        this.activity = activity;
        this.discovery = discovery;
        this.generation = generation;
        this.room = room;
        this.reason = reason;
        this.device = device;
    }

    @Override
    public final void run() {
        TvWebRTCActivity activity = this.activity;
        // An answer to an older request, or from a stopped discovery, is dropped.
        if (generation != activity.pairingGeneration || discovery != activity.lanDiscovery) {
            return;
        }
        activity.pairingInProgress = false;
        if (activity.pairingTimeout != null) {
            activity.handler.removeCallbacks(activity.pairingTimeout);
            activity.pairingTimeout = null;
        }
        if (room == null || room.isEmpty()) {
            activity.lastPairingKey = null;
            activity.lastError = reason;
            activity.showStatus((reason == null ? "Pairing not approved" : reason) + " \u2022 retrying");
            activity.refreshControls();
            activity.scheduleRetry();
            return;
        }
        activity.showStatus("Camera approved \u2022 connecting to " + device.name, false);
        activity.connectToDevice(device, room);
    }
}
