/*
 * Lifecycle listener that deactivates its owner on every event, ignoring both the source and the
 * event value.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class ProgressListenerAdapter implements LifecycleListener {
    public final FragmentMediator owner;

    public ProgressListenerAdapter(FragmentMediator owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(LifecycleOwner source, ForegroundRequest event) {
        this.owner.setActive(false);
    }
}
