/*
 * When run, checks the shared held flag and, only if it is set, starts a new named thread that
 * runs WakeLockTask with the service's manager and that same flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WakeLockRunnable implements Runnable {

    public final WakeLockHolder service;
    public final AtomicBoolean held;

    public WakeLockRunnable(WakeLockHolder service, AtomicBoolean held) {
        this.service = service;
        this.held = held;
    }

    @Override
    public final void run() {
        final WakeLockManager wLM = this.service.manager;
        final AtomicBoolean held = this.held;

        if (held.get()) {
            Thread thread = new Thread(new WakeLockTask(wLM, held), "ExoPlayer:WakeLockManager");
            thread.start();
        }
    }
}
