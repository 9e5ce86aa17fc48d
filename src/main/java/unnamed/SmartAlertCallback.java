package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * Where a viewer session's smart alerts ("BVR_EVENT:" status lines) go: the activity that shows
 * them, its client, and whether the alert opens the TV layout.
 */
public final class SmartAlertCallback {
    public final TvWebRTCActivity activity;
    public final WebRtcClient client;
    public final boolean urgent;

    public SmartAlertCallback(TvWebRTCActivity activity, WebRtcClient client, boolean urgent) {
        this.activity = activity;
        this.client = client;
        this.urgent = urgent;
    }
}
