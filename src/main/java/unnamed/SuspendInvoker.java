package unnamed;

public final class SuspendInvoker extends ContinuationImpl {
    public Object lastResult;
    public final SuspendWorker owner;
    public Object result;
    public int label;

    public SuspendInvoker(
            final SuspendWorker owner,
            final ContinuationImpl continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit flags a resumption, letting execute tell it apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
