/*
 * Runnable that calls a Callable and routes its outcome into the future held by a
 * TaskCompletionSource2.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableResultTask implements Runnable {
    public final Callable task;
    public final TaskCompletionSource2 deferred;

    public CallableResultTask(Callable callable, TaskCompletionSource2 taskCompletionSource2) {
        this.task = callable;
        this.deferred = taskCompletionSource2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Callable callable = this.task;
        AbstractFutureBase abstractFutureBase = this.deferred.future;
        try {
            // Only Exception is caught: an Error thrown by the callable escapes run, and this task
            // never completes the future.
            abstractFutureBase.setResult(callable.call());
        } catch (Exception e) {
            abstractFutureBase.setException(e);
        }
    }
}
