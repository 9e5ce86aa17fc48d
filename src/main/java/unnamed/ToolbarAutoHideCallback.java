/*
 * Touch callbacks for the floating screen-recorder control that keep its right handle visible
 * during a touch and restart the auto-hide timer afterwards.
 */
package unnamed;

import android.os.Handler;

public final class ToolbarAutoHideCallback implements AutoHideTarget {
    public final ScreenRecorderFab fab;

    public ToolbarAutoHideCallback(ScreenRecorderFab screenRecorderFab) {
        this.fab = screenRecorderFab;
    }

    @Override // unnamed.AutoHideTarget
    public final void onTouchStart() {
        ScreenRecorderFab screenRecorderFab = this.fab;
        // Any running animation on the handle is cancelled, the handle is reset to fully opaque
        // and unshifted, and both pending timers are removed.
        screenRecorderFab.rightHandle.animate().cancel();
        screenRecorderFab.rightHandle.setAlpha(1.0F);
        screenRecorderFab.rightHandle.setTranslationX(0.0F);
        Handler handler = screenRecorderFab.mainHandler;
        handler.removeCallbacks(screenRecorderFab.autoHideRunnable);
        Runnable fadeInRunnable = screenRecorderFab.fadeInRunnable;
        handler.removeCallbacks(fadeInRunnable);
        // With menus closed, collapsing is cleared and fadeInRunnable fires only if no touch end
        // arrives within 4000 ms, because onTouchEnd removes it.
        if (!screenRecorderFab.menusVisible) {
            screenRecorderFab.collapsing = false;
            handler.postDelayed(fadeInRunnable, 4000L);
        }
    }

    @Override // unnamed.AutoHideTarget
    public final void onTouchEnd() {
        ScreenRecorderFab screenRecorderFab = this.fab;
        screenRecorderFab.mainHandler.removeCallbacks(screenRecorderFab.fadeInRunnable);
        // Auto-hide is rescheduled only while the control is neither destroying, released nor
        // collapsing, and its menus are hidden.
        if (!screenRecorderFab.destroying && !screenRecorderFab.released && !screenRecorderFab.collapsing && !screenRecorderFab.menusVisible) {
            screenRecorderFab.scheduleAutoHide();
        }
    }
}
