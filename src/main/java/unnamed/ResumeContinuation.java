/*
 * Continuation for Scheduler.execute. When resumed, it stores the value in result, sets the top
 * bit of label, and calls execute again with itself, so the state in result and label reaches the
 * scheduler.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Scheduler owner;

    public ResumeContinuation(Scheduler scheduler, Continuation2 completion) {
        super(completion);
        this.owner = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
