/*
 * Runnable that passes a finished future's outcome to a suspended continuation. A cancelled future
 * cancels the continuation, a normal result resumes it, and an execution failure resumes it with a
 * Failure wrapping the cause.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureResumer implements Runnable {
    public final PendingFuture future;
    public final SuspendedContinuation continuation;

    public FutureResumer(PendingFuture future, SuspendedContinuation continuation) {
        this.future = future;
        this.continuation = continuation;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (future.isCancelled()) {
            continuation.cancel(null);
            return;
        }
        try {
            // makes the checked ExecutionException catchable here
            if (false) {
                throw (ExecutionException) null;
            }
            continuation.resumeWith(AbstractFutureBase.getDone(future));
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // The ExecutionException wrapper is dropped and only the underlying cause is
            // delivered.
            continuation.resumeWith(new Failure(cause));
        }
    }
}
