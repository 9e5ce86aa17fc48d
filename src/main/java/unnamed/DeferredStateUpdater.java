/*
 * Runs some time after it is created, so it first checks that the controller still points at the
 * target captured at construction. If the target changed or the controller is inactive, nothing
 * happens. Otherwise it takes a fresh snapshot from the source and stores it as the controller's
 * pending state. It then applies that snapshot through the updater found in the sink and commits
 * the controller.
 */
package unnamed;

import java.util.Objects;

/**
 * Applies a fresh snapshot through the sink's updater when the controller is active and still
 * points at the same target.
 */
public final class DeferredStateUpdater implements java.lang.Runnable {

    public final StateController controller;
    public final StateSource source;
    public final StateTarget target;
    public final StateSink sink;
    public final UpdateListener listener;
    public final boolean forceRefresh;

    public DeferredStateUpdater(StateController controller, StateSource source, StateTarget target, StateSink sink, UpdateListener listener, boolean forceRefresh) {
        this.controller = controller;
        this.source = source;
        this.target = target;
        this.sink = sink;
        this.listener = listener;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        StateController controller = this.controller;
        StateTarget current = controller.currentTarget();

        StateTarget target = this.target;
        // This is an identity comparison, so a target replaced by an equal but distinct object
        // also skips the update.
        if (target == current) {
            if (controller.active) {
                // The snapshot is stored on the controller first, and the same object is then
                // handed to the updater.
                controller.pendingState = this.source.snapshot(target, true);
                OptionKey updaterKey = StateSink.UPDATER_KEY;
                StateUpdater updater = (StateUpdater) this.sink.get(updaterKey);
                // The updater key must map to a StateUpdater in the sink; a missing one throws
                // NullPointerException here, before anything is applied or committed.
                Objects.requireNonNull(updater);
                updater.apply(controller.pendingState, this.listener, this.forceRefresh);
                controller.commit();
            }
        }
    }
}
