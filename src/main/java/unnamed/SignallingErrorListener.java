package unnamed;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The signalling server could not be reached: the whole connection is set up again after a
 * delay that grows with each failure (2, 4, 8 s, up to 30 s).
 */
public final class SignallingErrorListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public SignallingErrorListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        Log.w("BVRUltimateTAG", "Signalling connect error: " + (args.length > 0 ? args[0] : ""));
        synchronized (m) {
            if (socket != m.socket || m.pendingTimeout != null || m.callback == null) return;
            m.attempts++;
            long delay = Math.min(30000L, 1000L << Math.min(m.attempts, 5));
            m.pendingTimeout = new RetryTask(m, m.generation);
            m.timeoutHandler.postDelayed(m.pendingTimeout, delay);
        }
    }
}
