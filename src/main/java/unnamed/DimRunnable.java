package unnamed;

/**
 * Dims the left handle while its menu is closed, so it stays out of the way of the recorded
 * screen. A touch or an opened menu brings it back to full alpha.
 */
public final class DimRunnable implements Runnable {
    public final ScreenRecorderFab fab;

    public DimRunnable(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released || fab.leftHandle == null || fab.menusVisible) return;
        if (fab.leftMenu != null && fab.leftMenu.open) return;
        fab.leftHandle.animate().cancel();
        fab.leftHandle.animate().alpha(0.45f).setDuration(300).start();
    }
}
