package unnamed;

import android.view.View;

/**
 * Brings both handles fully back on screen, then restarts the dim and auto-hide timers.
 */
public final class FadeInRunnable2 implements Runnable {
    public final ScreenRecorderFab fab;

    public FadeInRunnable2(ScreenRecorderFab fab) {
        this.fab = fab;
    }

    @Override
    public final void run() {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released) return;
        fab.mainHandler.removeCallbacks(fab.autoHideRunnable);
        fab.mainHandler.removeCallbacks(fab.dimRunnable);
        if (fab.rightHandle != null) {
            fab.rightHandle.animate().cancel();
            fab.rightHandle.setAlpha(1f);
            fab.rightHandle.setTranslationX(0f);
        }
        if (fab.leftHandle != null) {
            fab.leftHandle.animate().cancel();
            fab.leftHandle.setVisibility(View.VISIBLE);
            fab.leftHandle.setAlpha(1f);
            fab.leftHandle.setTranslationX(0f);
        }
        if (!fab.menusVisible) fab.scheduleDim();
        fab.scheduleAutoHide();
    }
}
