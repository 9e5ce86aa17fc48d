package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * The camera phone did not answer a pairing request in time: the request is abandoned and the
 * camera may be asked again.
 */
public final class PairingTimeoutTask implements Runnable {
    public final TvWebRTCActivity activity;
    public final LanDiscovery discovery;
    public final int generation;
    public final NearbyDevice device;

    public PairingTimeoutTask(TvWebRTCActivity activity, LanDiscovery discovery, int generation, NearbyDevice device) {
        this.activity = activity;
        this.discovery = discovery;
        this.generation = generation;
        this.device = device;
    }

    @Override
    public final void run() {
        TvWebRTCActivity activity = this.activity;
        if (activity.pairingTimeout == this) {
            activity.pairingTimeout = null;
        }
        // A newer request, or a new discovery, owns the pairing state now.
        if (generation != activity.pairingGeneration || discovery != activity.lanDiscovery || !activity.pairingInProgress) {
            return;
        }
        activity.pairingInProgress = false;
        activity.lastPairingKey = null;
        activity.showStatus("No answer from " + device.name + " \u2022 approve the TV on the camera phone");
        activity.refreshControls();
        activity.scheduleRetry();
    }
}
