/*
 * Runs a supplier and hands the outcome to a shared CompletionState: the returned value through
 * set, or any Throwable it throws through setException. The cancellation flag is checked only
 * once, before starting, and a set flag skips both calls.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackTask<V> implements Runnable {
    public final AtomicBoolean cancelled;
    public final CompletionState<V> callback;
    public final Supplier<? extends V> supplier;

    public CallbackTask(AtomicBoolean cancelled, CompletionState<V> callback, Supplier<? extends V> supplier) {
        this.cancelled = cancelled;
        this.callback = callback;
        this.supplier = supplier;
    }

    public final void run() {
        CompletionState<V> callback = this.callback;
        Supplier<? extends V> supplier = this.supplier;

        if (cancelled.get()) {
            return;
        } else {
            try {
                callback.set(supplier.invoke());
            } catch (Throwable e) {
                callback.setException(e);
            }
        }
    }
}
