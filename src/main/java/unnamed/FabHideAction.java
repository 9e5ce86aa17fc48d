package unnamed;

/** Takes the floating button off the screen; show() builds it again. */
public final class FabHideAction implements Runnable {
    public final FloatingFab fab;

    public FabHideAction(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        this.fab.destroy();
    }
}
