/*
 * Reports a future's outcome to a ResultCallback8, one callback per run. A FailedFuture with a
 * known failure goes straight to onFailure; otherwise Futures2.getDone supplies the value.
 * Retrieval errors reach onFailure, and a retrieved value reaches onSuccess.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureCallbackRunner implements Runnable {
    public final ListenableFuture2 future;
    public final ResultCallback8 callback;

    public FutureCallbackRunner(ListenableFuture2 listenableFuture, ResultCallback8 resultCallback) {
        this.future = listenableFuture;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        ListenableFuture2 source = future;
        // Fast path: a stored failure is reported without calling getDone, while a null failure
        // falls through to normal retrieval.
        if (source instanceof FailedFuture) {
            Throwable failure = ((FailedFuture) source).tryGetFailure();
            if (failure != null) {
                callback.onFailure(failure);
                return;
            }
        }
        Object result;
        try {
            result = Futures2.getDone(source);
        } catch (ExecutionException e) {
            // Unwraps ExecutionException so the callback sees the underlying cause.
            callback.onFailure(e.getCause());
            return;
        } catch (Throwable th) {
            callback.onFailure(th);
            return;
        }
        // Called outside the try, so an exception from onSuccess propagates instead of reaching
        // onFailure.
        callback.onSuccess(result);
    }

    @Override
    public final String toString() {
        // Links a ValueHolder onto the helper's list by hand, so the output names the class and
        // the callback.
        ToStringHelper helper = new ToStringHelper(FutureCallbackRunner.class.getSimpleName());
        ValueHolder holder = new ValueHolder();
        helper.tail.next = holder;
        helper.tail = holder;
        holder.value = callback;
        return helper.toString();
    }
}
