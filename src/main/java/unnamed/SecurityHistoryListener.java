package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The recent events of the paired camera, as the server keeps them; they replace the list the
 * event filter shows. At most 50 are kept.
 */
public final class SecurityHistoryListener implements Emitter.Listener {
    public final BabyMonitorFragment fragment;
    public final Socket socket;

    public SecurityHistoryListener(BabyMonitorFragment fragment, Socket socket) {
        this.fragment = fragment;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (args.length == 0) return;
        JSONArray events = args[0] instanceof JSONArray ? (JSONArray) args[0]
                : args[0] instanceof JSONObject ? ((JSONObject) args[0]).optJSONArray("events") : null;
        if (events == null) return;
        BabyMonitorFragment f = fragment;
        f.uiHandler.post(() -> {
            if (f.securityObserver != socket) return;
            f.securityEvents.clear();
            for (int i = 0; i < events.length() && f.securityEvents.size() < 50; i++) {
                JSONObject event = events.optJSONObject(i);
                if (event != null) f.securityEvents.add(event);
            }
        });
    }
}
