/*
 * Disposable wrapper around a ScheduledFuture. dispose cancels it with mayInterruptIfRunning
 * false, so a run already in progress finishes while later runs do not start.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * java.util.concurrent.Future based Disposable handle.
 */
public final class ScheduledFutureHandle2 implements Disposable {
    public final ScheduledFuture<?> future;

    public ScheduledFutureHandle2(final ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public final void dispose() {
        future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + future + ']';
    }
}
