/*
 * Coroutine continuation base that keeps a context and lazily wraps itself for dispatch.
 * intercepted() looks up the interceptor element in the context once and caches either an
 * InterceptedContinuation or this. releaseIntercepted() later undoes that cache: it releases any
 * reusable continuation held in the wrapper's state and marks the slot as released. The
 * one-argument constructor takes its context from the caller continuation.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import sun.misc.Unsafe;

public abstract class ContinuationImpl extends BaseContinuation {

    private final CoroutineContext _context;
    private transient Continuation2 intercepted;

    public ContinuationImpl(Continuation2 continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        // A null context fails here with a NullPointerException instead of being returned.
        coroutineContext.getClass();
        return coroutineContext;
    }

    public final Continuation2 intercepted() {
        Continuation2 continuation2 = this.intercepted;
        if (continuation2 == null) {
            CoroutineScope interceptor = (CoroutineScope) getContext().get(InstanceHolder.INSTANCE);
            Continuation2 continuation;
            if (interceptor != null) {
                continuation = new InterceptedContinuation(interceptor, this);
            } else {
                continuation = this;
            }
            // The result is cached so later calls return the same wrapper. With no interceptor the
            // cache holds this, which releaseIntercepted then skips.
            this.intercepted = continuation;
            return continuation;
        }
        return continuation2;
    }

    @Override
    public void releaseIntercepted() {
        Continuation2 continuation2 = this.intercepted;
        if (continuation2 != null && continuation2 != this) {
            ContextElement element = getContext().get(InstanceHolder.INSTANCE);
            element.getClass();
            CoroutineScope interceptor = (CoroutineScope) element;
            InterceptedContinuation interceptedContinuation = (InterceptedContinuation) continuation2;
            Unsafe unsafe;
            long offset;
            // Wait while the state is claimed by another thread.
            do {
                unsafe = UnsafeHolder.UNSAFE;
                offset = InterceptedContinuation.STATE_OFFSET;
            } while (unsafe.getObjectVolatile(interceptedContinuation, offset) == ContinuationSymbols.CLAIMED);
            // The state is read again after the spin ends. Only a ReusableContinuation state is
            // released; any other value is left alone.
            Object state = unsafe.getObjectVolatile(interceptedContinuation, offset);
            ReusableContinuation reusable;
            if (state instanceof ReusableContinuation) {
                reusable = (ReusableContinuation) state;
            } else {
                reusable = null;
            }
            if (reusable != null) {
                reusable.release();
            }
        }
        // This is set even when nothing was intercepted, so the slot ends up holding the released
        // marker in every case.
        this.intercepted = ReleasedContinuation.INSTANCE;
    }

    public ContinuationImpl(Continuation2 continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }
}
