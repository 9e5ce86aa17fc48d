package unnamed;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The Google Home display stopped watching.
 */
public final class GoogleCameraEndListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public GoogleCameraEndListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket) return;
        synchronized (m) {
            m.awaitingGoogleAnswer = false;
            m.googleRequestId = -1L;
        }
        WebRtcClient client = m.callback;
        if (client != null) client.onPeerLeft();
    }
}
