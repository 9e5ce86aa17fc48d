/*
 * Asks the camera for the other stream quality. It only does this over a local Wi-Fi connection
 * and once the camera's state is confirmed; otherwise it shows a status message and sends nothing.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

// Toggles the stream quality between auto and HD.
public final class QualityToggleTask implements Runnable {
    public final TvWebRTCActivity activity;

    public QualityToggleTask(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int instanceCount = TvWebRTCActivity.instanceCount;
        TvWebRTCActivity activity = this.activity;
        if (!"LOCAL_WIFI".equals(activity.connectionMode)) {
            activity.showStatus("Auto/HD requires a Nearby LAN camera", false);
            return;
        }
        // The command is built from the current quality value, so an unconfirmed state could flip
        // the quality the wrong way.
        if (!activity.hasConfirmedState()) {
            activity.showStatus("Waiting for confirmed camera state before changing quality", false);
            return;
        }
        String action;
        // Any quality other than hd, null included, requests HD.
        if ("hd".equals(activity.cameraQuality)) {
            action = "BVR_SECURITY_QUALITY_AUTO";
        } else {
            action = "BVR_SECURITY_QUALITY_HD";
        }
        activity.sendCommand(action);
    }
}
