package unnamed;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The signalling socket dropped: the room is left and no peer counts as ready until it joins
 * again.
 */
public final class DisconnectListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public DisconnectListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket) return;
        Log.w("BVRUltimateTAG", "Signalling disconnected: " + (args.length > 0 ? args[0] : ""));
        synchronized (m) {
            m.ready = false;
            m.roomJoined = false;
            m.roomJoinedAt = -1L;
        }
    }
}
