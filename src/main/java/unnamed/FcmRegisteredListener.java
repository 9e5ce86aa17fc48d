package unnamed;

import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The server stored this device for push alerts of the room.
 */
public final class FcmRegisteredListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public FcmRegisteredListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (socket != manager.socket) return;
        Log.i("BVR_FCM_PAIR", "Push alerts registered for room " + manager.room);
    }
}
