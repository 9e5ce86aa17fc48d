/*
 * Continuation that waits on a job and, when cancelled, takes its cause from that job's state
 * rather than only from the receiver it is handed.
 */
package unnamed;

public final class AwaitContinuation extends ContinuationHolder {
    public final ContinuationReceiver job;

    public AwaitContinuation(Continuation5 continuation, ContinuationReceiver continuationReceiver) {
        super(1, continuation);
        this.job = continuationReceiver;
    }

    @Override
    public final String nameString() {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable getContinuationCancellationCause(ContinuationReceiver continuationReceiver) {
        Object state = this.job.getState();
        if (state instanceof FinishingState) {
            Throwable rootCause = ((FinishingState) state).getRootCause();
            // A finishing state with no root cause yet falls through to the failure check and then
            // to the receiver's cancellation exception.
            if (rootCause != null) {
                return rootCause;
            }
        }
        if (state instanceof FailureResult2) {
            return ((FailureResult2) state).cause;
        }
        return continuationReceiver.getCancellationException();
    }
}
