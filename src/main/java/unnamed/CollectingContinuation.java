/*
 * Resumes a suspended flow collection: invokeSuspend stores the resumed result, sets label's sign
 * bit, and calls flow.collect again with a null collector and this continuation.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

public final class CollectingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Flow flow;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.flow.collect(null, this);
    }

    public CollectingContinuation(Flow flow, Continuation2 continuation2) {
        super(continuation2);
        this.flow = flow;
    }
}
