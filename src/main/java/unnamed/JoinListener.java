package unnamed;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The other device joined the room this side is in, so this side makes the offer.
 */
public final class JoinListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public JoinListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket) return;
        Log.i("BVRUltimateTAG", "Peer joined room " + m.room);
        synchronized (m) {
            m.connecting = true;
        }
    }
}
