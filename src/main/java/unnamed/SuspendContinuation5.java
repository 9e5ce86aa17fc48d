/*
 * Continuation for a call on SuspendOwner: on resume it stores the result, sets the top bit of
 * flags, and re-enters owner.resumeWith with itself.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation5 extends ContinuationImpl {
    public final SuspendOwner owner;
    public List items;
    public SuspendOwner source;
    public SuspendState current;
    public int state;
    public Object result;
    public int flags;

    public SuspendContinuation5(SuspendOwner suspendOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added; the other bits of flags stay as they were.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.resumeWith(null, 0, null, this);
    }
}
