package unnamed;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The room already holds two devices; this one is not let in.
 */
public final class FullListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public FullListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket) return;
        Log.w("BVRUltimateTAG", "Signalling room is full: " + m.room);
        synchronized (m) {
            m.ready = false;
            m.roomJoined = false;
        }
        WebRtcClient client = m.callback;
        if (client != null) client.postEvent("ROOM_FULL", false);
    }
}
