/*
 * Completes a CompletionState when a camera future ends, and turns cancellation into cancelling a
 * FutureHandle.
 */
package unnamed;

import androidx.camera.core.impl.utils.futures.FutureCallback;

public final class CompletionCallback implements FutureCallback {
    public final CompletionState completer;
    public final FutureHandle future;

    public CompletionCallback(CompletionState completer, FutureHandle future) {
        this.completer = completer;
        this.future = future;
    }

    /**
     * Cancellation cancels the future with false passed to cancel; any other failure still
     * completes the completer with null, so the failure is not passed on.
     */
    @Override
    public final void onFailure(Throwable throwable) {
        if (throwable instanceof CancellationException2) {
            StateChecks.checkState(null, this.future.cancel(false));
            return;
        }
        StateChecks.checkState(null, this.completer.set(null));
    }

    @Override
    public final void onSuccess(Object result) {
        // The success value is dropped, and the completer always receives null.
        StateChecks.checkState(null, this.completer.set(null));
    }
}
