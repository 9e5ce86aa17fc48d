/*
 * Reacts to a child job's cancellation for an await-all wait. A non-null cause is passed to the
 * continuation as a failure result; if that call returns a token, the token is passed on and the
 * handle stored in the volatile field is disposed. A null cause decrements a counter in the shared
 * AwaitAllState. Only the call that brings the counter to zero collects every task's value, in
 * array order, and resumes the continuation with the list.
 */
package unnamed;

import java.util.ArrayList;

public final class AwaitChildHandler extends AbstractJobNode {
    // Read through Unsafe by its field name
    private volatile Object _disposer$volatile;
    /**
     * Computed once in the static initializer and used by onCancelled to read the field with
     * volatile semantics.
     */
    public static final long disposerOffset;
    public Disposable handle;
    public final AwaitAllState state;
    public final Continuation3 continuation;

    static {
        try {
            disposerOffset = UnsafeAccess.UNSAFE.objectFieldOffset(AwaitChildHandler.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public AwaitChildHandler(AwaitAllState state, Continuation3 continuation) {
        super();
        this.state = state;
        this.continuation = continuation;
    }

    @Override
    public final void onCancelled(Throwable th) {
        Continuation3 continuation = this.continuation;
        if (th != null) {
            ResumeToken token = continuation.E(new FailureResult2(th, false), null);
            if (token != null) {
                continuation.k(token);
                // The volatile read lets this thread see a handle stored by another thread; while
                // nothing is stored the read gives null and no disposal happens.
                ChildHandle childHandle = (ChildHandle) UnsafeAccess.UNSAFE.getObjectVolatile(this, disposerOffset);
                if (childHandle != null) {
                    childHandle.disposeAll();
                    return;
                }
                return;
            }
            return;
        }
        AwaitAllState awaitAllState = this.state;
        // With three tasks and a count of 3, the third null-cause call gets 0 and is the only one
        // that builds the list.
        if (AwaitAllState.COUNT_UPDATER.decrementAndGet(awaitAllState) == 0) {
            Deferred[] deferredArr = awaitAllState.tasks;
            ArrayList arrayList = new ArrayList(deferredArr.length);
            int i = 0;
            for (int length = deferredArr.length; i < length; length = length) {
                arrayList.add(deferredArr[i].getValue());
                i++;
            }
            continuation.resumeWith(arrayList);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
