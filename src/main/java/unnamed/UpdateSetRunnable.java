/*
 * Does nothing unless the controller is active; otherwise it refreshes the controller and opens
 * the registry entry for each of its keys while holding the registry's lock.
 */
package unnamed;

import java.util.Set;

/**
 * Reopens the registry entries of the controller's keys while the controller is active.
 */
public final class UpdateSetRunnable implements java.lang.Runnable {

    public final SessionController owner;

    public UpdateSetRunnable(SessionController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SessionController controller = this.owner;

        if (!controller.isActive()) {
            return;
        }

        controller.refresh();
        SessionRegistry registry = controller.registry;
        registry.getClass();
        Set keys = controller.keys;
        // Keys that have no entry in the registry are skipped rather than opened.
        synchronized (registry.lock) {
            for (SessionKey key : (Set<SessionKey>) keys) {
                if (registry.entries.containsKey(key)) {
                    registry.open((SessionEntry) registry.entries.get(key));
                }
            }
        }
    }
}
