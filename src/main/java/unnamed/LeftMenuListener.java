package unnamed;

/** The left menu's open and close: an open menu keeps its handle bright, a closed one dims it. */
public final class LeftMenuListener implements AutoHideTarget {
    public final ScreenRecorderFab fab;

    public LeftMenuListener(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void onTouchStart() {
        ScreenRecorderFab fab = this.fab;
        fab.mainHandler.removeCallbacks(fab.dimRunnable);
        fab.mainHandler.removeCallbacks(fab.autoHideRunnable);
        if (fab.leftHandle != null) {
            fab.leftHandle.animate().cancel();
            fab.leftHandle.setAlpha(1f);
            fab.leftHandle.setTranslationX(0f);
        }
    }

    @Override
    public final void onTouchEnd() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released) return;
        if (!fab.menusVisible) fab.scheduleDim();
        fab.scheduleAutoHide();
    }
}
