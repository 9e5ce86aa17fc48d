package unnamed;

/**
 * Closes the right menu once it has been left open for a while, and lets the handles tuck away
 * again after that.
 */
public final class FadeInRunnable implements Runnable {
    public final ScreenRecorderFab fab;

    public FadeInRunnable(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released || fab.menusVisible || fab.dragging) return;
        if (fab.rightMenu != null && fab.rightMenu.open) {
            fab.rightMenu.close(true);
        }
        fab.scheduleAutoHide();
    }
}
