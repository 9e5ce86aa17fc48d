package unnamed;

import android.util.Log;

/**
 * Connects one LAN signalling channel to the manager. Messages and errors count only while the
 * manager still runs the connection generation the channel was made for.
 */
public final class LocalSignallingListener {
    public final SignallingManager controller;
    public final long generation;

    public LocalSignallingListener(SignallingManager controller, long generation) {
        this.controller = controller;
        this.generation = generation;
    }

    public final void onMessage(Object message) {
        if (generation != controller.generation) return;
        controller.onSignallingMessage(message);
    }

    public final void onError(String error) {
        Log.w("BVR-LAN-SIGNAL", error);
        if (generation != controller.generation) return;
        controller.lanConnected = false;
    }
}
