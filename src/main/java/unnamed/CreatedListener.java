package unnamed;

import android.os.SystemClock;
import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * This side opened the room and is first in it, so it makes the offer once the other side
 * reports its media.
 */
public final class CreatedListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public CreatedListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket) return;
        Log.i("BVRUltimateTAG", "Signalling room created");
        synchronized (m) {
            m.roomJoined = true;
            m.roomJoinedAt = SystemClock.elapsedRealtime();
            m.connecting = true;
            m.mediaStarted = true;
        }
        WebRtcClient client = m.callback;
        if (client != null) client.onLocalMediaReady();
    }
}
