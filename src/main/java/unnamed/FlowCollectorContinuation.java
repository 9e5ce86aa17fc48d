/*
 * A continuation frame for a suspended `collect` call. On resume it stores the result and sets the
 * top bit of `label` as a resumption marker. It then re-enters `flow.collect` with this frame.
 */
package unnamed;

public final class FlowCollectorContinuation extends ResumableFrame {
    public final FlowSource flow;
    public FlowSource flowOwner;
    public int label;
    public Object result;
    public Object savedA;
    public Object savedB;
    public SuspendTarget collector;

    public FlowCollectorContinuation(FlowSource flow, ResumableFrame completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
