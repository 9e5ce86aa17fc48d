package unnamed;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The signalling socket is connected: joins the room, registers for push alerts and starts the
 * camera heartbeat. Events of a socket that was replaced are ignored.
 */
public final class ConnectListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public ConnectListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket) return;
        Log.i("BVRUltimateTAG", "Signalling connected");
        m.cancelTimeout();
        m.emitCreateOrJoin(m.room);
        m.maybeRegisterFcm(socket);
        if (m.localTimeout != null) m.localTimeoutHandler.removeCallbacks(m.localTimeout);
        m.localTimeout = new HeartbeatRunnable(m, socket);
        m.localTimeoutHandler.postDelayed(m.localTimeout, 15000L);
    }
}
