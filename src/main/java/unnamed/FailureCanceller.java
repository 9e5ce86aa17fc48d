/*
 * Completion handler that cancels a future without interrupting it, first recording the code
 * carried by the cause when it has one.
 */
package unnamed;

public final class FailureCanceller implements ContextInvoker {
    public final StatusTracker tracker;
    public final ListenableFuture2 future;
    public FailureCanceller(StatusTracker statusTracker, ListenableFuture2 listenableFuture2) {
        this.tracker = statusTracker;
        this.future = listenableFuture2;
    }
    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th instanceof CancellationWithCode) {
            // compareAndSet only replaces -256, so the first recorded code wins and any later one
            // is ignored.
            this.tracker.statusCode.compareAndSet(-256, ((CancellationWithCode) th).code);
        }
        this.future.cancel(false);
        return UnitObject.INSTANCE;
    }
}
