/*
 * Runnable that stores a listenable future's value into a FutureState and then completes that
 * state. This happens only if the runnable is still the state's pending value.
 */
package unnamed;

public final class FutureCompletionRunnable implements Runnable {
    public final ListenableFuture future;
    public final FutureState state;

    public FutureCompletionRunnable(FutureState futureState, ListenableFuture listenableFuture) {
        this.state = futureState;
        this.future = listenableFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Completes only while this runnable is still the pending value
        if (this.state.value != this || !AtomicHelper.INSTANCE.compareAndSetValue(this.state, this, FutureState.getFutureValue(this.future))) {
            return;
        }
        FutureState.complete(this.state);
    }
}
