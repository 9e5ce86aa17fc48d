/*
 * Handles a dropped camera stream on the TV side by cleaning up the activity and scheduling a
 * single retry. It acts only if the session it was created for is still the activity's current
 * client and streaming is still on. A remote hang-up on local Wi-Fi stops the stream and waits for
 * the camera to advertise again. Every other case posts a WebRTC reconnect after a delay chosen by
 * the reason.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class CameraReconnectTask implements Runnable {
    public final CameraController2 owner;
    public final WebRtcClient session;
    public final String reason;

    public CameraReconnectTask(CameraController2 controller, WebRtcClient client, String reason) {
        this.owner = controller;
        this.session = client;
        this.reason = reason;
    }

    @Override
    public final void run() {
        CameraController2 controller = this.owner;
        TvWebRTCActivity activity = controller.activity;
        // A stale task for an older session, or one that fires after streaming ended, does
        // nothing.
        if (activity.client == this.session && activity.streaming) {
            Handler handler = activity.handler;
            if (activity.streaming && !activity.stopping && activity.client == this.session) {
                // The old connected state is saved before wasConnected is cleared, because the
                // lost-connection alert below depends on it.
                boolean lastWasConnected = activity.wasConnected;
                boolean isLocalWifi = "LOCAL_WIFI".equals(activity.connectionMode);
                String lastUrl = activity.lastCameraId;
                activity.wasConnected = false;
                activity.releaseCamera();
                activity.clearOverlay();
                // An existing pending retry is left in place, so overlapping disconnect reports
                // schedule only one.
                if (activity.pendingRetry == null) {
                    int delay;
                    // Local Wi-Fi plus REMOTE_BYE means no reconnect to the old session: after
                    // 2500 ms a QrListenerTask takes over.
                    if (isLocalWifi && "REMOTE_BYE".equals(this.reason)) {
                        activity.stopStream(false, false);
                        activity.qrSession = null;
                        activity.setControlsEnabled(false);
                        activity.showStatus("Camera stopped \u2022 waiting for it to advertise on local Wi-Fi...");
                        activity.pendingRetry = new QrListenerTask(activity);
                        handler.postDelayed(activity.pendingRetry, 2500);
                        return;
                    } else {
                        // Delay by reason: REMOTE_BYE 1200 ms, ICE_FAILED 2000 ms, anything else
                        // 7000 ms.
                        if ("REMOTE_BYE".equals(this.reason)) {
                            delay = 1200;
                        } else if ("ICE_FAILED".equals(this.reason)) {
                            delay = 2000;
                        } else {
                            delay = 7000;
                        }
                        // The alert fires once, and only if the stream had been connected and the
                        // reason is not REMOTE_BYE.
                        if (lastWasConnected && !"REMOTE_BYE".equals(this.reason) && !activity.lostNotified) {
                            activity.lostNotified = true;
                            BabyMonitorAlerts.getInstance(activity.getApplicationContext()).onConnectionChanged("CONNECTION_LOST", true, false);
                        }
                        // Controls stay usable in remote mode and are disabled on local Wi-Fi. For
                        // example, ICE_FAILED in remote mode leaves the controls on, alerts if the
                        // stream was connected, and retries in 2000 ms.
                        activity.setControlsEnabled(!isLocalWifi);
                        activity.showStatus(isLocalWifi ? "Baby Monitor camera disconnected \u2022 reconnecting on local Wi-Fi..." : "Baby Monitor camera disconnected \u2022 restarting QR listener...");
                        activity.pendingRetry = new WebRtcReconnectTask(this.session, activity, lastUrl, isLocalWifi);
                        handler.postDelayed(activity.pendingRetry, delay);
                        return;
                    }
                }
            }
        }
    }
}
