package unnamed;

/**
 * Shows the session time last handed over (or none, at -1) on the button. Clearing pendingHide
 * first lets the next update be posted again.
 */
public final class ClickTask implements Runnable {
    public final FloatingFab fab;

    public ClickTask(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        FloatingFab fab = this.fab;
        fab.pendingHide.set(false);
        fab.sessionSeconds = fab.elapsedBase.get();
        fab.updateTimer();
    }
}
