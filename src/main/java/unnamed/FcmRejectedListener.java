package unnamed;

import android.util.Log;

import java.util.Arrays;

import io.socket.emitter.Emitter;

/**
 * The server refused the push alert registration.
 */
public final class FcmRejectedListener implements Emitter.Listener {
    @Override
    public final void call(Object... args) {
        Log.w("BVR_FCM_PAIR", "Push alert registration rejected: " + Arrays.toString(args));
    }
}
