/*
 * Coroutine context element that installs a Scope2 on the thread that resumes the coroutine.
 * updateThreadContext enters the scope through ScopeTracker and returns a handle.
 * restoreThreadContext closes that same handle, so each update must be paired with one restore.
 * Lookup, removal and combining go through shared default helpers keyed by KEY.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineThreadContext implements ThreadContextElement {
    public static final EmptyMarker2 KEY = new EmptyMarker2();
    public final Scope2 scope;

    public CoroutineThreadContext(Scope2 scope2) {
        this.scope = scope2;
    }

    @Override
    public final void restoreThreadContext(CoroutineContext coroutineContext, Object obj) {
        try {
            ((ScopeHandle) obj).close();
        } catch (Throwable throwable) {
            // Whatever close() throws, checked or not, is rethrown unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public final Object updateThreadContext(CoroutineContext coroutineContext) {
        return ScopeTracker.INSTANCE.enter(this.scope);
    }

    /**
     * The generic cast lets a checked Throwable escape without a throws clause; the return type
     * allows "throw rethrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public final Object fold(Object initial, DataRequest operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(Callback2 key) {
        return ContextElementDefaults.get(this, key);
    }

    @Override
    public final Callback2 getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext minusKey(Callback2 key) {
        return ContextElementDefaults.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextDefaults.plus(this, context);
    }
}
