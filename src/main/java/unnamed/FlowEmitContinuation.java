/*
 * Continuation state for a suspending emit on ForwardingCollector, holding the resumed result and
 * the state label.
 */
package unnamed;

public final class FlowEmitContinuation extends SuspendContinuation {

    public final ForwardingCollector collector;
    public Object result;
    public int label;

    public FlowEmitContinuation(ForwardingCollector collector, Continuation2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as being resumed, so emit continues from
        // the saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
