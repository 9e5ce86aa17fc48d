package unnamed;

/**
 * Runs 5 s after the last interaction: closes the menu and tucks the button half behind its edge
 * at low alpha. A tap or an update brings it back (restoreAlpha).
 */
public final class AutoCollapseTask implements Runnable {
    public final FloatingFab fab;

    public AutoCollapseTask(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        FloatingFab fab = this.fab;
        if (fab.destroyed || fab.mainFab == null || fab.interactionLocked) {
            return;
        }
        fab.collapseMenu();
        float offset = fab.mainFab.getWidth() / 2f;
        fab.mainFab.animate().cancel();
        fab.mainFab.animate().alpha(0.55f).translationX(fab.edgeRight ? offset : -offset).setDuration(250).start();
    }
}
