package unnamed;

public final class SuspendingContinuation2 extends ContinuationBase {
    public Object result;
    public int label;
    public final Poller poller;

    public SuspendingContinuation2(Poller poller, ContinuationBase circuitBreakerContinuation) {
        super(circuitBreakerContinuation);
        this.poller = poller;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // The set high bit marks a resumption before re-entering poll with this continuation.
        this.label |= 0x80000000;
        return this.poller.poll(null, 0L, this);
    }
}
