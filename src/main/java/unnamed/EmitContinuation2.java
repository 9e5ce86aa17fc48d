/*
 * Saves the suspended state of a call to ValueCollector.emit, holding the resume label, result and
 * saved locals. When resumed, it stores the result and calls emit again with a null value and
 * itself, so that call continues from the saved state.
 */
package unnamed;

public final class EmitContinuation2 extends SuspendContinuation {
    public final ValueCollector owner;
    public int label;
    public CollectorState stateHolder;
    public Object result;
    public Object stateValue;

    public EmitContinuation2(ValueCollector owner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
