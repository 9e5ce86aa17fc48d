/*
 * Continuation for one suspended collect call on a Flow, holding its result and resume label.
 */
package unnamed;

public final class CollectContinuation extends ContinuationImpl {
    public final Flow $this$collect;
    public CollectorState L$0;
    public Object result;
    public int label;

    public CollectContinuation(Flow flow, Continuation2 completion) {
        super(completion);
        this.$this$collect = flow;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits, then re-enters collect with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.$this$collect.collect(null, this);
    }
}
