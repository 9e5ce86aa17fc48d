/*
 * Saves the suspended state of StateCallback.execute, keeping the resume label, result and two
 * MutableRef locals. When resumed, it stores the result and calls execute again with itself, so
 * the call continues from where it stopped.
 */
package unnamed;

public final class FlowContinuation extends SuspendContinuation {
    public final StateCallback owner;
    public int label;
    public Object result;
    public MutableRef stateFirst;
    public MutableRef stateSecond;

    public FlowContinuation(StateCallback owner, SuspendContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
