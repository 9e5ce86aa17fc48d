package unnamed;

/**
 * Continuation state for {@link ContinuationOwner#resume}.
 */
public final class SuspendContinuation9 extends ContinuationBase {
    public int flags;
    public Object savedInput;
    public Object savedArg;
    public Object savedTemp;
    public mgb savedCollector;
    public MutableRef savedFlow;
    public Object coroutineResult;
    public final ContinuationOwner owner;

    public SuspendContinuation9(ContinuationOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result and mark the state as resumed before re-entering the owner
        this.coroutineResult = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
