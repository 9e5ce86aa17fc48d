/*
 * Executor that wraps every submitted command in a PrioritizedRunnable carrying this instance's
 * fixed priority, serial flag and queue position, then hands it to the delegate thread pool.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class PrioritizingExecutor implements Executor {

    public final ThreadPoolExecutor delegate;
    public final int priority;
    public final boolean isSerial;
    public final int queuePosition;

    public PrioritizingExecutor(ThreadPoolExecutor delegate, int priority, boolean isSerial, int queuePosition) {
        this.delegate = delegate;
        this.priority = priority;
        this.isSerial = isSerial;
        this.queuePosition = queuePosition;
    }

    @Override
    public final void execute(Runnable command) {
        delegate.execute(new PrioritizedRunnable(priority, isSerial, queuePosition, command));
    }
}
