/*
 * Runnable that checks an AtomicBoolean and, only while it is set, starts a thread named
 * "ExoPlayer:WifiLockManager" that runs WifiLockUpdateTask with the owner's controller and the
 * same flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WifiLockStarter implements Runnable {
    public final WifiLockHolder owner;
    public final AtomicBoolean enabled;

    public WifiLockStarter(WifiLockHolder owner, AtomicBoolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        WifiLockController controller = this.owner.controller;
        AtomicBoolean enabled = this.enabled;
        // The flag is read when the task runs, so clearing it before then means no thread is
        // started.
        if (enabled.get()) {
            new Thread(new WifiLockUpdateTask(controller, enabled), "ExoPlayer:WifiLockManager").start();
        }
    }
}
