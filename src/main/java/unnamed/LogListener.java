package unnamed;

import android.util.Log;

import java.util.Arrays;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Server log lines of the current socket go to the app log.
 */
public final class LogListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public LogListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (socket != manager.socket) return;
        Log.d("BVRUltimateTAG", "Signalling server: " + Arrays.toString(args));
    }
}
