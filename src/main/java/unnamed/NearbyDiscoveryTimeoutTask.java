package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/** Nearby discovery failed: it is stopped and started again in 5 s, unless a newer one runs. */
public final class NearbyDiscoveryTimeoutTask implements Runnable {
    public final LanDiscoveryListener2 host;
    public final int generation;

    public NearbyDiscoveryTimeoutTask(LanDiscoveryListener2 host, int generation) {
        this.host = host;
        this.generation = generation;
    }

    @Override
    public final void run() {
        TvWebRTCActivity activity = host.activity;
        if (generation != activity.scanGeneration || !activity.discoveryRunning) {
            return;
        }
        activity.stopDiscovery();
        if (!activity.connected && !activity.connecting) {
            activity.showStatus("Nearby search interrupted \u2022 searching again");
        }
        activity.handler.postDelayed(() -> {
            if (activity.isStarted && !activity.stopping && activity.localEnabled) {
                activity.startDiscovery();
            }
        }, 5000L);
    }
}
