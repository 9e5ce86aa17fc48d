/*
 * On resumption it stores the result and calls execute with itself, so execute continues from the
 * saved label and pending call.
 */
package unnamed;

/**
 * Continuation used by SuspendingOperation.execute to keep its state between suspensions.
 */
public final class SuspendStateMachine2 extends Continuation2 {
    public final SuspendingOperation stateMachine;
    public PendingCall pending;
    public Object result;
    public int label;

    public SuspendStateMachine2(SuspendingOperation stateMachine, Continuation2 completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks re-entry, per Kotlin's coroutine convention: label 2 becomes
        // 0x80000002.
        label |= Integer.MIN_VALUE;
        return stateMachine.execute(this);
    }
}
