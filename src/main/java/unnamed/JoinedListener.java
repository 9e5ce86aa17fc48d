package unnamed;

import android.os.SystemClock;
import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * This side joined a room the other device had opened: it reports its media and answers the
 * offer that follows.
 */
public final class JoinedListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public JoinedListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket) return;
        Log.i("BVRUltimateTAG", "Joined room " + m.room);
        synchronized (m) {
            m.roomJoined = true;
            m.roomJoinedAt = SystemClock.elapsedRealtime();
            m.connecting = false;
            m.mediaStarted = true;
        }
        WebRtcClient client = m.callback;
        if (client != null) client.onLocalMediaReady();
    }
}
