/*
 * Provides a parentless ContinuationReceiver that can be failed with a throwable and then awaited
 * or used as a select clause.
 */
package unnamed;

public final class DeferredCompletion extends ContinuationReceiver implements ValueProvider {
    public DeferredCompletion() {
        super(true);
        initParent(null);
    }

    public final boolean completeExceptionally(Throwable th) {
        // The throwable is wrapped in FailureResult2 with a false flag, and whatever completeWith
        // reports is returned.
        return completeWith(new FailureResult2(th, false));
    }

    @Override
    public final ClauseHandle getClause() {
        return createClause();
    }

    @Override
    public final Object awaitBlocking(Continuation2 continuation2) {
        return awaitInternal(continuation2);
    }
}
