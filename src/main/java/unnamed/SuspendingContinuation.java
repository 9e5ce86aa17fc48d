/*
 * A continuation frame for SuspendWorker.process. Its label tracks the resume point, and
 * invokeSuspend stores the resumed result and re-enters process with this same frame.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SuspendWorker owner;
    public BlockGate collector;
    public SuspendWorker pending;

    public SuspendingContinuation(SuspendWorker suspendWorker, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendWorker;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the other bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
