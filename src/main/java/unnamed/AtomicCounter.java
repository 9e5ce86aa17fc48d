/*
 * Holds one volatile long, field a, which is meant to be changed atomically through the shared
 * static updater. toString prints its current value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class AtomicCounter {

    /**
     * The updater binds to field a by name, so renaming that field makes class initialization
     * fail.
     */
    public static final AtomicLongFieldUpdater updater = AtomicLongFieldUpdater.newUpdater(AtomicCounter.class, "a");

    public volatile long a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
