/*
 * Handles one device reported by a network scan on behalf of the TV activity. Results that arrive
 * while the activity is not started, or that come from an older scan, are dropped. Only kind 1
 * devices with a name are recorded, keyed by name. A paired device whose name matches the saved
 * camera is selected. A direct connect follows only in LOCAL_WIFI mode with local enabled, no
 * pairing running and a new camera id; otherwise the activity's normal flow continues.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/** A camera was discovered: record it and connect when it is the paired one. */
public final class CameraFoundTask implements Runnable {
    public final LanDiscoveryListener2 host;
    public final int sessionId;
    public final NearbyDevice discovery;

    public CameraFoundTask(LanDiscoveryListener2 host, int sessionId, NearbyDevice discovery) {
        this.host = host;
        this.sessionId = sessionId;
        this.discovery = discovery;
    }

    @Override public final void run() {
        TvWebRTCActivity tvWebRTCActivity = this.host.activity;
        boolean active = tvWebRTCActivity.isStarted;
        // A sessionId that differs from the current scanGeneration belongs to an earlier scan, so
        // the result is ignored.
        if (!active || this.sessionId != tvWebRTCActivity.scanGeneration) {
            return;
        }
        NearbyDevice nearbyDevice = this.discovery;
        boolean trusted = nearbyDevice.paired;
        int deviceType = nearbyDevice.kind;
        String deviceId = nearbyDevice.ip;
        String name = nearbyDevice.name;
        if (deviceType != 1 || name == null || name.isEmpty()) {
            return;
        }
        // Keyed by name, so a later sighting with the same name replaces the earlier entry.
        tvWebRTCActivity.discoveredDevices.put(name, nearbyDevice);
        if (!tvWebRTCActivity.connecting && !tvWebRTCActivity.pairingInProgress && !tvWebRTCActivity.restarting && !"LOCAL_WIFI".equals(tvWebRTCActivity.connectionMode)) {
            StringBuilder message = new StringBuilder("Baby Monitor camera found: ");
            message.append(name);
            message.append(" \u2022 checking local pairing...");
            tvWebRTCActivity.showStatus(message.toString());
        }
        String savedCameraName = tvWebRTCActivity.preferences.getString("bvr_tv_paired_camera_name", "");
        boolean matchesSavedCamera = !savedCameraName.isEmpty() && savedCameraName.equals(name);
        if (matchesSavedCamera && trusted) {
            tvWebRTCActivity.selectCamera(deviceId);
        }
        // A device id equal to lastCameraId also falls through to continueFlow, so that id is not
        // connected to again from here.
        if (!"LOCAL_WIFI".equals(tvWebRTCActivity.connectionMode) || !tvWebRTCActivity.localEnabled || tvWebRTCActivity.pairingInProgress || !matchesSavedCamera || !trusted || deviceId == null || deviceId.isEmpty() || deviceId.equals(tvWebRTCActivity.lastCameraId)) {
            tvWebRTCActivity.continueFlow();
        } else {
            tvWebRTCActivity.connectToDevice(nearbyDevice, null);
        }
    }
}
