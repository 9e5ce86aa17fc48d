/*
 * Continuation that, when resumed, stores the result, sets the top bit of resumeState and
 * re-enters the owner's handler with itself as the continuation.
 */
package unnamed;

public final class SuspendInvokeContinuation extends ContinuationBase {
    public Object result;
    public int resumeState;
    public final SuspendingHandler owner;

    public SuspendInvokeContinuation(SuspendingHandler owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.handle(null, null, this);
    }
}
