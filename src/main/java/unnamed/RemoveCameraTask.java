/*
 * Drops one discovered camera from the TV activity's list, but only for the current scan, and
 * clears a pending auto-pick that points at it. It then refreshes the list, first showing the
 * searching status when no cameras remain and the activity is not connecting, restarting,
 * connected or paused.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class RemoveCameraTask implements Runnable {
    public final LanDiscoveryListener2 owner;
    public final int requestId;
    public final String cameraKey;

    public RemoveCameraTask(LanDiscoveryListener2 owner, int requestId, String cameraKey) {
        this.owner = owner;
        this.requestId = requestId;
        this.cameraKey = cameraKey;
    }

    @Override
    public final void run() {
		TvWebRTCActivity activity = owner.activity;

		if (!activity.discoveryRunning) {
			return;
		}

		// Ignore removals that belong to an older scan.
		if (this.requestId != activity.scanGeneration) {
			return;
		}

		activity.discoveredDevices.remove(this.cameraKey);

		// Clear the pending auto-pick if it pointed at the removed camera.
		String pending = activity.pendingAutoPick;
		String candidateLabel = this.cameraKey;
		// Matches on the key plus "@": key "cam1" clears "cam1@x" but not "cam10@x".
		if (pending != null && candidateLabel != null
				&& pending.startsWith(candidateLabel + "@")) {
			activity.pendingAutoPick = null;
		}

		if (!activity.discoveredDevices.isEmpty() || activity.connecting || activity.restarting
				|| activity.connected || activity.paused) {
			activity.updateCameraList();
			return;
		}

		activity.showStatus("Searching for Nearby Baby Monitor cameras on Wi-Fi");
		activity.updateCameraList();
	}
}
