package unnamed;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The server's last word on the paired camera ({online, armed, recording, battery, lastSeen}),
 * shown on the viewer's status line.
 */
public final class SecurityStatusListener implements Emitter.Listener {
    public final BabyMonitorFragment fragment;
    public final Socket socket;

    public SecurityStatusListener(BabyMonitorFragment fragment, Socket socket) {
        this.fragment = fragment;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject status = (JSONObject) args[0];
        BabyMonitorFragment f = fragment;
        f.uiHandler.post(() -> {
            if (f.securityObserver != socket || !f.isAdded()) return;
            f.observerStatusReceived = true;
            f.lastObserverStatusTime = SystemClock.elapsedRealtime();
            f.cameraOnline = status.optBoolean("online", false);
            f.cameraArmed = status.optBoolean("armed", false);
            f.recordingActive = status.optBoolean("recording", false);
            f.observerBatteryLevel = status.optInt("battery", -1);
            long lastSeen;
            try {
                lastSeen = BabyMonitorFragment.parseTimestampMillis(new JSONObject().putOpt("timestamp", status.opt("lastSeen")));
            } catch (JSONException e) {
                lastSeen = 0L;
            }
            if (lastSeen > 0L) {
                f.lastSeenTime = lastSeen;
            }
            f.updateStatusLine();
        });
    }
}
