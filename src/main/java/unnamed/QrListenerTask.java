package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/** Starts listening in the TV's QR room again, for the camera to come back. */
public final class QrListenerTask implements Runnable {
    public final TvWebRTCActivity activity;

    public QrListenerTask(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TvWebRTCActivity activity = this.activity;
        activity.pendingRetry = null;
        if (!activity.isStarted || activity.stopping) {
            return;
        }
        activity.isStopped = false;
        if (activity.localEnabled) {
            activity.startDiscovery();
        }
        activity.continueFlow();
    }
}
