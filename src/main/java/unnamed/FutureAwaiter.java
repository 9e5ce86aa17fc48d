package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class FutureAwaiter {

    public static final Object await(ListenableFuture2 future, AbstractSuspendLambda continuation) {
        // Special case: Bypass coroutine suspension if the future is already completed when we
        // get to the await:
        try {
            if (future.isDone()) {
                return FutureValues.getCompletedValue(future);
            }
        } catch (ExecutionException e) {
            Throwable cause = (Throwable) e.getCause();
            cause.getClass();
            throw sneakyThrow(cause);
        }

        // Create a cancellable continuation to suspend on:
        ContinuationHolder continuationHolder = new ContinuationHolder(1, ContinuationUtils.intercepted(continuation));

        // Resume it when the future completes, and cancel the future if it is cancelled:
        continuationHolder.initCancellability();
        future.addListener(new ResumeOnCompletion(future, continuationHolder), DirectExecutor.INSTANCE);
        continuationHolder.invokeOnCancellation(new CancelFutureHandler(future));
        return continuationHolder.getResult();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
