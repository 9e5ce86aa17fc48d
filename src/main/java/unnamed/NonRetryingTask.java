/*
 * Dispatcher subclass whose shouldRetry rejects every throwable; the constructor only forwards to
 * the parent.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class NonRetryingTask extends CoroutineDispatcher {
    @Override
    public final boolean shouldRetry(Throwable th) {
        return false;
    }

    public NonRetryingTask(Continuation2 continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
