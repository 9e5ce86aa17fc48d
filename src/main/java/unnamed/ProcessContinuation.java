package unnamed;

/**
 * Coroutine continuation for SuspendProcessor.process. On resume it saves the result, sets the
 * sign bit of label and calls process again with itself so that the state machine continues.
 */
public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendProcessor owner;

    public ProcessContinuation(SuspendProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.owner = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
