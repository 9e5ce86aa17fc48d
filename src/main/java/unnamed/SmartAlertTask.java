package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * Raises one smart alert the camera reported, on the UI thread, while the session that reported
 * it is still the activity's.
 */
public final class SmartAlertTask implements Runnable {
    public final WebRtcClient client;
    public final TvWebRTCActivity activity;
    public final String eventType;
    public final boolean urgent;

    public SmartAlertTask(WebRtcClient client, TvWebRTCActivity activity, String eventType, boolean urgent) {
        this.client = client;
        this.activity = activity;
        this.eventType = eventType;
        this.urgent = urgent;
    }

    @Override
    public final void run() {
        if (activity.client != client || activity.stopping) {
            return;
        }
        BabyMonitorAlerts.getInstance(activity.getApplicationContext()).onDetection(eventType, urgent);
        activity.showStatus(BabyMonitorAlerts.describeEvent(eventType), false);
    }
}
