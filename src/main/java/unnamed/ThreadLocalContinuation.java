/*
 * Coroutine continuation that keeps a saved coroutine context and its thread-context state in a
 * per-instance ThreadLocal, so they can be restored on resume or undispatched completion. The
 * constructor adds the marker element to the context and, unless the wrapped continuation's
 * context holds a DispatcherBase, saves the state at once. afterResume clears the saved state,
 * then resumes the wrapped continuation with the thread context updated for it. It restores the
 * old value afterward unless an undispatched completion's saved value was already cleared.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalContinuation extends ScopedCoroutine {
    private volatile boolean threadLocalIsSet;

    public final ThreadLocal threadLocal;

    public ThreadLocalContinuation(Continuation2 continuation, CoroutineContext context) {
        // The marker element is added only when it is absent, so the context holds it once.
        super(continuation, context.get(EmptyContextElement.instance) == null ? context.plus(EmptyContextElement.instance) : context);
        ThreadLocal local = new ThreadLocal();
        this.threadLocal = local;

        if (!(continuation.getContext().get(InstanceHolder.INSTANCE) instanceof DispatcherBase)) {
            // Updating and immediately restoring captures the current thread-state value without
            // leaving it changed.
            Object obj = ThreadContextUtil.update(context, (Object) null);
            Object obj2 = obj;
            ThreadContextUtil.restore(context, (Object) obj);
            setThreadLocal(context, (Object) obj2);
        }
    }

    @Override
    public final void afterUndispatchedCompletion() {
        clearThreadLocal();
    }

    public boolean tryRemoveThreadLocal() {
        // Returns false only when a value was set and is already cleared on this thread, which
        // tells the caller to skip its own restore. The entry is removed either way.
        boolean reset = threadLocalIsSet && threadLocal.get() == null;
        threadLocal.remove();
        return !reset;
    }

    public void clearThreadLocal() {
        // A restore happens only if a value was ever set; removing the entry afterward prevents a
        // second restore on this thread.
        if (threadLocalIsSet) {
            RestorableItem item = (RestorableItem) threadLocal.get();
            if (item != null) {
                CoroutineContext savedContext = (CoroutineContext) item.first;
                Object obj = item.second;
                ThreadContextUtil.restore(savedContext, obj);
            }

            threadLocal.remove();
        }
    }

    public void setThreadLocal(CoroutineContext context, Object obj) {
        threadLocalIsSet = true;
        RestorableItem restVal = new RestorableItem(context, obj);
        threadLocal.set(restVal);
    }

    @Override
    public final void afterResume(Object obj) {
        clearThreadLocal();
        Object result = ValueUnwrapper2.unwrap(obj);
        Continuation2 continuation = this.continuation;
        CoroutineContext context = continuation.getContext();
        ThreadLocalContinuation undispatched = null;
        Object oldValue = ThreadContextUtil.update(context, (Object) null);
        // An undispatched completion is looked up only when update returns something other than
        // NO_ELEMENTS.
        if (oldValue != ThreadContextUtil.NO_ELEMENTS) {
            undispatched = CoroutineContextUtil.undispatchedCompletion(continuation, context, oldValue);
        }

        try {
            continuation.resumeWith(result);
        } catch (Throwable t) {
            // If resuming throws, the old state is still restored before rethrowing, unless the
            // undispatched completion's value was already cleared.
            if (undispatched == null || undispatched.tryRemoveThreadLocal()) {
                ThreadContextUtil.restore(context, oldValue);
            }
            throw t;
        }

        if (undispatched != null && !undispatched.tryRemoveThreadLocal()) {
            return;
        }
        ThreadContextUtil.restore(context, oldValue);
    }
}
