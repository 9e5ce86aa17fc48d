package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * Hears the connection events of the TV's camera session: a connect marks the camera live, a
 * remote bye or an ICE failure or disconnect tears the session down and schedules a reconnect.
 */
public final class CameraController2 {
    public final TvWebRTCActivity activity;

    public CameraController2(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    /** Main thread. Events of a session the activity no longer holds are ignored. */
    public final void onConnectionEvent(WebRtcClient client, String event, boolean connected) {
        TvWebRTCActivity activity = this.activity;
        if (activity.client != client || activity.stopping) {
            return;
        }
        if (connected) {
            activity.onCameraConnected();
            return;
        }
        if ("REMOTE_BYE".equals(event) || event.startsWith("ICE_")) {
            activity.handler.post(new CameraReconnectTask(this, client, event));
        }
    }
}
