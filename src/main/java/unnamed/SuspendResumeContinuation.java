/*
 * Continuation that stores the resumed result, sets the sign bit of label, and calls
 * CoroutineHelper.await again with 0 and itself.
 */
package unnamed;

public final class SuspendResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendResumeContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CoroutineHelper.await(0L, this, null);
    }
}
