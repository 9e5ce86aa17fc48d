package unnamed;

import android.util.Log;

import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The viewer's security observer reached the server: it asks to watch the paired room, which
 * brings the camera status and recent events.
 */
public final class ObserverConnectListener implements Emitter.Listener {
    public final BabyMonitorFragment fragment;
    public final Socket socket;
    public final String room;

    public ObserverConnectListener(BabyMonitorFragment fragment, Socket socket, String room) {
        this.fragment = fragment;
        this.socket = socket;
        this.room = room;
    }

    @Override
    public final void call(Object... args) {
        if (fragment.securityObserver != socket) return;
        try {
            socket.emit("bvr security watch", new JSONObject().put("room", room));
        } catch (Exception e) {
            Log.w("BVR-SECURITY", "Observer watch request failed", e);
        }
    }
}
