/*
 * Wraps one AtomicBoolean, seeded from the constructor argument, for atomic flag reads and
 * updates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlag {
    public final AtomicBoolean isWorking;

    public AtomicFlag(boolean initialValue) {
        isWorking = new AtomicBoolean(initialValue);
    }
}
