package unnamed;

import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * A new event of the paired camera goes first in the event list, which keeps at most 50.
 */
public final class SecurityEventListener implements Emitter.Listener {
    public final BabyMonitorFragment fragment;
    public final Socket socket;

    public SecurityEventListener(BabyMonitorFragment fragment, Socket socket) {
        this.fragment = fragment;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject event = (JSONObject) args[0];
        BabyMonitorFragment f = fragment;
        f.uiHandler.post(() -> {
            if (f.securityObserver != socket) return;
            f.securityEvents.add(0, event);
            while (f.securityEvents.size() > 50) {
                f.securityEvents.remove(f.securityEvents.size() - 1);
            }
        });
    }
}
