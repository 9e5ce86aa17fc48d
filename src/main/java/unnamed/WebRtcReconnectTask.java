/*
 * Runs one delayed reconnect attempt for a TvWebRTCActivity. It clears pendingRetry and then acts
 * only if the activity is started, is not stopping, and still holds the same client that was
 * captured when the task was created. In camera mode it picks a camera id and reconnects, or, when
 * no id is found, resets to discovery. Otherwise it reconnects without a camera, and only when a
 * connection is in progress or already up.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

import java.util.Iterator;

public final class WebRtcReconnectTask implements Runnable {
    public final TvWebRTCActivity activity;
    public final boolean cameraMode;
    /**
     * Holds the client captured when the retry was scheduled; it is compared by reference with the
     * activity's current client.
     */
    public final WebRtcClient expectedState;
    /**
     * Used as the last choice of camera id when the paired, last and default ids are all empty.
     */
    public final String fallbackName;

    public WebRtcReconnectTask(WebRtcClient webRtcClient, TvWebRTCActivity tvWebRTCActivity, String str, boolean z) {
        this.activity = tvWebRTCActivity;
        this.expectedState = webRtcClient;
        this.cameraMode = z;
        this.fallbackName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TvWebRTCActivity tvWebRTCActivity = this.activity;
        // pendingRetry is cleared before any check, so once this runs the activity has no pending
        // retry whether or not a reconnect happens.
        tvWebRTCActivity.pendingRetry = null;
        // If a new client has replaced the captured one since scheduling, this retry is out of
        // date and does nothing.
        if (tvWebRTCActivity.isStarted && !tvWebRTCActivity.stopping && tvWebRTCActivity.client == this.expectedState) {
            if (this.cameraMode) {
                // The "" default means that without a stored paired name, the device search is
                // skipped entirely.
                String pairedName = tvWebRTCActivity.preferences.getString("bvr_tv_paired_camera_name", "");
                String cameraId = null;
                boolean found = false;
                // Prefer an approved device whose name matches the paired camera.
                if (!pairedName.isEmpty()) {
                    Iterator iterator = tvWebRTCActivity.discoveredDevices.values().iterator();
                    while (iterator.hasNext()) {
                        NearbyDevice nearbyDevice = (NearbyDevice) iterator.next();
                        String id = nearbyDevice.ip;
                        // A match needs kind 1, the paired flag, an exact name match and a
                        // non-empty ip; the first such device is used.
                        if (nearbyDevice.kind == 1 && nearbyDevice.paired && pairedName.equals(nearbyDevice.name) && id != null && !id.isEmpty()) {
                            // The matched camera is selected before connectToCamera runs below
                            // with the same id.
                            tvWebRTCActivity.selectCamera(id);
                            cameraId = id;
                            found = true;
                            break;
                        }
                    }
                }
                // The fallback order is lastCameraId if it is non-empty, then defaultCameraId,
                // then fallbackName. For example, no match, an empty lastCameraId and a null
                // default leads to fallbackName.
                if (!found) {
                    String lastCameraId = tvWebRTCActivity.lastCameraId;
                    if (lastCameraId != null && !lastCameraId.isEmpty()) {
                        cameraId = tvWebRTCActivity.lastCameraId;
                    } else {
                        cameraId = tvWebRTCActivity.defaultCameraId;
                    }
                }
                if (cameraId == null || cameraId.isEmpty()) {
                    cameraId = this.fallbackName;
                }
                if (cameraId != null && !cameraId.isEmpty()) {
                    // true is passed in camera mode, and the method returns before the reset path
                    // below.
                    tvWebRTCActivity.connectToCamera(cameraId, true);
                    return;
                }
                // With no usable id, the connection is marked down, the current camera and
                // streaming are cleared, a waiting status is shown, and discovery starts again.
                tvWebRTCActivity.updateConnectionState(false, false);
                tvWebRTCActivity.currentCameraId = null;
                tvWebRTCActivity.setStreaming(false);
                tvWebRTCActivity.showStatus("Waiting for the approved Baby Monitor camera on local Wi-Fi...");
                tvWebRTCActivity.startDiscovery();
                return;
            }
            // Outside camera mode, nothing happens unless a connection is in progress or already
            // up.
            if (tvWebRTCActivity.connecting || tvWebRTCActivity.connected) {
                tvWebRTCActivity.connectToCamera(null, false);
            }
        }
    }
}
