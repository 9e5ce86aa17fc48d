/*
 * Waits for a group of deferred values, with one handler per value; all the handlers share an
 * AwaitAllState whose counter holds how many values are still pending. Each success decrements the
 * counter, and the handler that brings it to zero collects every result in array order and resumes
 * the continuation. A failure tries to resume the continuation with its cause. Only a resumption
 * that obtains a token goes on to complete, and that handler then disposes the other handlers
 * through the disposer held in its volatile field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Completion handler attached to one awaited value; resumes the waiting continuation
 * with all results once every value has completed, or with the first failure.
 */
public final class AwaitAllHandler extends CompletionHandlerNode {
    public static final long DISPOSER_OFFSET;
    private volatile Object _disposer$volatile;
    public ResourceHandle handle;
    public final AwaitAllState state;
    public final ResumableContinuation continuation;

    static {
        try {
            // The field offset lets the disposer be read with volatile semantics through Unsafe;
            // any reflection failure is rethrown unchecked from the static initializer.
            DISPOSER_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(
                    AwaitAllHandler.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public AwaitAllHandler(AwaitAllState state, ResumableContinuation continuation) {
        this.state = state;
        this.continuation = continuation;
    }

    @Override
    public final void invoke(Throwable cause) {
        final ResumableContinuation c = this.continuation;
        if (cause != null) {
            final ResumeToken token = c.tryResume(new FailedResult(cause, false), null);
            // A null token means the continuation was already resumed, so a second failure neither
            // completes it nor disposes anything.
            if (token != null) {
                c.completeResume(token);
                final HandlerDisposer disposer =
                        (HandlerDisposer) UnsafeAccess.UNSAFE.getObjectVolatile(this, DISPOSER_OFFSET);
                if (disposer != null) {
                    disposer.disposeAll();
                }
            }
        } else {
            final AtomicIntegerFieldUpdater counter = AwaitAllState.NOT_COMPLETED_COUNT;
            final AwaitAllState s = this.state;
            // The last completed value resumes the continuation with all results.
            if (counter.decrementAndGet(s) == 0) {
                final DeferredValue[] deferreds = s.deferreds;
                final ArrayList results = new ArrayList(deferreds.length);
                for (int i = 0; i < deferreds.length; i++) {
                    results.add(deferreds[i].getCompleted());
                }
                c.resumeWith(results);
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
