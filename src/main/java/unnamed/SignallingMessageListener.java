package unnamed;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * A room message (offer, answer, candidate, "got user media" or "bye") of the current socket.
 */
public final class SignallingMessageListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public SignallingMessageListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (socket != manager.socket) return;
        manager.onSignallingMessage(args);
    }
}
