package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import io.socket.emitter.Emitter;

/**
 * The push relay confirmed the viewer token: marks it registered and releases the waiting worker.
 */
public final class TokenRegisteredListener implements Emitter.Listener {
    public final AtomicBoolean registered;
    public final CountDownLatch done;

    public TokenRegisteredListener(AtomicBoolean registered, CountDownLatch done) {
        this.registered = registered;
        this.done = done;
    }

    @Override
    public final void call(Object... args) {
        registered.set(true);
        done.countDown();
    }
}
