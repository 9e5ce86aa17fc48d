/*
 * Continuation that stores a resumed result and hands control back to its SuspendOwner through
 * resume(0, this).
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public int savedInt;
    public int label;
    public final SuspendOwner owner;
    public AutoCloseable closeable;
    public Object result;

    public SuspendContinuation(SuspendOwner suspendOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the low bits; for example, label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(0, this);
    }
}
