/*
 * Lifecycle listener holding an owner and a target: when the source reports ON_DESTROY it asks the
 * owner to unregister that target, and ignores every other event.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class DestroyObserver implements StateListener {

    public final ObserverOwner owner;

    public final ObserverTarget target;

    public DestroyObserver(ObserverOwner owner, ObserverTarget target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, ForegroundRequest event) {
        ObserverOwner currentOwner = this.owner;

        if (event == ForegroundRequest.ON_DESTROY) {
            // Uses the owner captured at construction, not the event's source, so the owner that
            // registered the target is the one that drops it.
            currentOwner.unregister(target);
        }
    }
}
