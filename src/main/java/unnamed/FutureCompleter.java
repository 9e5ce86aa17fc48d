/*
 * Job node that hands a future's final state to a callback when the job is cancelled.
 * canHandleChildFailure returns false, and onCancelled reads the future's state, unboxes it unless
 * it is a failure, and passes it to TransformScope.complete.
 */
package unnamed;

public final class FutureCompleter extends AbstractJobNode {
    public final ContinuationReceiver future;
    public final TransformScope callback;

    public FutureCompleter(ContinuationReceiver future, TransformScope callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override // AbstractJobNode
    public final boolean canHandleChildFailure() {
        return false;
    }

    @Override // AbstractJobNode
    public final void onCancelled(Throwable cause) {
        ContinuationReceiver continuationReceiver = this.future;
        Object state = continuationReceiver.getState();
        // A FailureResult2 state is passed through as is so the callback still sees the failure;
        // any other state is unboxed to the plain value first.
        if (!(state instanceof FailureResult2)) {
            state = JobStates.unbox(state);
        }
        this.callback.complete(continuationReceiver, state);
    }
}
