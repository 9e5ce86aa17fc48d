/*
 * Resumes a continuation with the outcome taken from a holder, wrapped in a Failure when the state
 * carries an exception and passed as the plain result otherwise. When z is true, the continuation
 * is unwrapped to its delegate, which is resumed with the thread context switched to the wrapper's
 * threadState and switched back afterwards.
 */
package unnamed;

public abstract class ContinuationResumer {
    public static final void resume(ContinuationHolder holder, Continuation2 continuation, boolean z) {
        Object s = holder.takeState();
        Throwable e = holder.exceptionOf(s);
        Object failure = e != null ? new Failure(e) : holder.resultOf(s);
        if (z) {
            DispatchedWrapper wrapper = (DispatchedWrapper) continuation;
            Continuation2 delegate = wrapper.delegate;
            Object obj = wrapper.threadState;
            CoroutineContext2 context = delegate.getContext();
            Object c = ThreadContextUtil.update(context, obj);
            ThreadStateCoroutine c2 = c != ThreadContextUtil.NONE ? CoroutineContexts.updateUndispatched(delegate, context, c) : null;
            try {
                delegate.resumeWith(failure);
            } catch (Throwable th) {
                // If resuming throws, the context is restored unless an undispatched coroutine
                // still holds the thread-local, and then the error propagates.
                if (c2 == null || c2.tryRemoveThreadLocal()) {
                    ThreadContextUtil.restore(context, c);
                }
                throw th;
            }
            // On a normal return the same rule applies: the context is restored only when no
            // coroutine holds the thread-local or that coroutine has given it up.
            if (c2 != null && !c2.tryRemoveThreadLocal()) {
                return;
            }
            ThreadContextUtil.restore(context, c);
            return;
        }
        continuation.resumeWith(failure);
    }
}
