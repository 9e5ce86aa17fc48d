/*
 * Continuation state for SuspendWorker.execute: on resumption it stores the result, sets the sign
 * bit of stateBits and calls execute again with itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation3 extends ck3 {
    public byte flag;
    public int index;
    public yra instance;
    public final SuspendWorker instance1;
    public Object result;
    public String[] names;
    public String key;

    public int stateBits;

    public SuspendContinuation3(SuspendWorker suspendWorker, ck3 continuation) {
        super(continuation);
        this.instance1 = suspendWorker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        return this.instance1.execute(null, 0, this);
    }
}
