/*
 * Completion handler that settles a batch of deferred callbacks with a single outcome, then
 * removes them from the owner's pending list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class PendingCallbackCompleter implements ContextInvoker {
    public final List callbacks;
    public final CallbackHost owner;

    public PendingCallbackCompleter(List callbacks, CallbackHost owner) {
        this.callbacks = callbacks;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object t) {
        List callbacks = this.callbacks;
        CallbackHost owner = this.owner;
        Throwable throwable = (Throwable) t;
        // A non-null throwable fails every callback with that throwable; null means success, and
        // each callback completes with the unit value.
        if (throwable != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((DeferredCompletion) iterator.next()).completeExceptionally(throwable);
            }
        } else {
            Iterator successIterator = callbacks.iterator();
            while (successIterator.hasNext()) {
                ((DeferredCompletion) successIterator.next()).complete(UnitObject.INSTANCE);
            }
        }
        // Removal happens under owner.lock because pendingCallbacks is shared, and it runs after
        // completion whichever way the batch ended.
        synchronized (owner.lock) {
            owner.pendingCallbacks.removeAll(callbacks);
        }
        return UnitObject.INSTANCE;
    }
}
