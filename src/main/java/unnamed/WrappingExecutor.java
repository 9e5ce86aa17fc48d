/*
 * Executor that wraps each submitted Runnable in a WrappedRunnable and hands that wrapper, not the
 * original, to the delegate ExecutorService.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class WrappingExecutor implements Executor {
    public final ExecutorService delegate;

    @Override
    public final void execute(final Runnable command) {
        WrappedRunnable wrapped = new WrappedRunnable(command);
        this.delegate.execute(wrapped);
    }

    public WrappingExecutor(final ExecutorService delegate) {
        this.delegate = delegate;
    }
}
