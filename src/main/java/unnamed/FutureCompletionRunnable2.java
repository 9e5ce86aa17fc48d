/*
 * Moves the outcome of a finished listenable future into a task future's completion state. The
 * result comes from FutureUtils.getResult. A cancellation cancels the task future without
 * interrupting it. An execution failure is passed on as its underlying cause. On every path the
 * task future's pendingFuture link is then cleared.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class FutureCompletionRunnable2 implements Runnable {
    public final TaskFuture future;
    public final ListenableFuture2 callable;

    public FutureCompletionRunnable2(TaskFuture taskFuture, ListenableFuture2 listenableFuture2) {
        this.future = taskFuture;
        this.callable = listenableFuture2;
    }

    @Override
    public final void run() {
        try {
            FutureBase taskFuture = this.future;
            ListenableFuture2 listenableFuture2 = this.callable;
            Object obj = FutureUtils.getResult(listenableFuture2);
            CompletionState completionState = taskFuture.completion;
            // With no completion state, the result is dropped with no error.
            if (completionState != null) {
                completionState.set(obj);
            }
        } catch (CancellationException cancelled) {
            this.future.cancel(false);
        } catch (ExecutionException e) {
            FutureBase failedFuture = this.future;
            // Unwraps the ExecutionException so the completion sees the original failure.
            Throwable cause = e.getCause();
            CompletionState failureState = failedFuture.completion;
            if (failureState != null) {
                failureState.setException(cause);
            }
        } finally {
            // In finally, so the link is cleared even when completion handling throws.
            this.future.pendingFuture = null;
        }
    }
}
