package unnamed;

/** Applies the latest requested position of the floating button, once per frame. */
public final class PositionRunnable implements Runnable {
    public final FloatingFab fab;

    public PositionRunnable(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        FloatingFab fab = this.fab;
        fab.frameScheduled = false;
        if (!fab.updatePending) {
            return;
        }
        fab.updatePending = false;
        fab.updatePosition();
    }
}
