package unnamed;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The other device left the room.
 */
public final class ByeListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public ByeListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (socket != manager.socket) return;
        WebRtcClient client = manager.callback;
        if (client != null) client.onPeerLeft();
    }
}
