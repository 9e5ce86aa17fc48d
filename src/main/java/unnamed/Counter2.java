package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class Counter2 {
    /**
     * The name must match the volatile field. Renaming the field makes newUpdater throw when the
     * class initialises.
     */
    public static final AtomicIntegerFieldUpdater<Counter2> COUNT_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(Counter2.class, "a");

    // Updated through COUNT_UPDATER, which looks this field up by name.
    public volatile int a;

    /**
     * Atomic. Returns the new value, which can go below zero because nothing stops it there.
     */
    public final int decrementCount() {
        return COUNT_UPDATER.decrementAndGet(this);
    }

    @Override
    public final String toString() {
        return String.valueOf(a);
    }
}
