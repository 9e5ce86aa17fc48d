/*
 * Continuation frame for a suspending retry on RetryHandler. Resuming it stores the result, sets
 * the label's sign bit and re-enters retry with itself as the continuation.
 */
package unnamed;

public final class RetryContinuation extends ContinuationBase {
    public RetryState state;
    public Object result;
    public int label;
    public final RetryHandler handler;

    public RetryContinuation(RetryHandler handler, ContinuationBase completion) {
        this.handler = handler;
        super(completion);
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.retry(0L, null, this);
    }
}
