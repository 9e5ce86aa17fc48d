package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The media health gate of a session: while running, its task checks the media every 2 s on the
 * main thread. hangUp cancels it under the gate's own monitor.
 */
public final class CallbackGate {
    public final GateAction action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MediaHealthCheckRunnable task = new MediaHealthCheckRunnable(this);
    public volatile boolean running;
    /** Guarded by this gate. */
    public boolean scheduled;

    public CallbackGate(GateAction action) {
        this.action = action;
    }
}
