/*
 * Shared AutoCloseable whose close() sets the static openCount counter back to zero, whatever
 * value it had reached.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterResetCloser implements AutoCloseable {
    public static final CounterResetCloser INSTANCE = new CounterResetCloser();
    public static final AtomicInteger openCount = new AtomicInteger(0);

    @Override
	public final void close() {
        openCount.set(0);
    }
}
