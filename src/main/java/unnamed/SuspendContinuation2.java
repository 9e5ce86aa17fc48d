/*
 * Continuation for TimedOperation.execute. On resumption it stores the result, sets the sign bit
 * of label, and calls execute again with 0, this continuation and null.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl {
    public PendingState L$0;
    public Object result;
    public int label;
    public final TimedOperation this$0;

    public SuspendContinuation2(TimedOperation operation, ContinuationImpl completion) {
        super(completion);
        this.this$0 = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE keeps the low bits of label and sets only the top bit.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(0L, this, null);
    }
}
