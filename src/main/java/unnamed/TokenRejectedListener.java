package unnamed;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

import io.socket.emitter.Emitter;

/**
 * The push relay refused the viewer token: the waiting worker is released with nothing
 * registered.
 */
public final class TokenRejectedListener implements Emitter.Listener {
    public final CountDownLatch done;

    public TokenRejectedListener(CountDownLatch done) {
        this.done = done;
    }

    @Override
    public final void call(Object... args) {
        Log.w("BVR-SECURITY-TOKEN", "Push relay rejected the viewer token");
        done.countDown();
    }
}
