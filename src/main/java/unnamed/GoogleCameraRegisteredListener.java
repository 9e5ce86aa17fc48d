package unnamed;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The server accepted this camera for Google Home streaming.
 */
public final class GoogleCameraRegisteredListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public GoogleCameraRegisteredListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (socket != manager.socket) return;
        Log.i("BVRUltimateTAG", "Google Home camera registered");
    }
}
