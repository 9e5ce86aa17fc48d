package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/** Clears the scheduled rescan and refreshes the camera list when nothing blocks a new scan. */
public final class TvWebRtcResetTask implements Runnable {
    public final TvWebRTCActivity activity;

    public TvWebRtcResetTask(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
		TvWebRTCActivity act = this.activity;
		act.rescanRunnable = null;
		if (act.lanDiscovery != null && act.discoveryRunning && !act.connected && !act.pairingInProgress
				&& !act.connecting && act.pendingPairingCheck == null) {
			act.pendingAutoPick = null;
			act.updateCameraList();
		}
	}
}
