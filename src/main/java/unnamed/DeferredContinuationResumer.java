/*
 * Completion callback that passes the outcome of a deferred computation on to a
 * DeferredCompletion. A null cause means success and completes it with deferred.getValue(). A
 * CancellationException cancels it, and any other Throwable completes it exceptionally; every path
 * returns the shared unit instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class DeferredContinuationResumer implements ContextInvoker {
    public final ValueProvider deferred;
    public final DeferredCompletion continuation;

    public DeferredContinuationResumer(ValueProvider deferred, DeferredCompletion continuation) {
        this.deferred = deferred;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object value) {
        Throwable throwable = (Throwable) value;
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                this.continuation.completeCancellation((CancellationException) throwable);
            } else {
                this.continuation.completeExceptionally(throwable);
            }
        } else {
            this.continuation.complete(this.deferred.getValue());
        }

        return UnitResult.INSTANCE;
    }
}
