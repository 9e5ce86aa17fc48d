package unnamed;

import android.graphics.Point;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags a handle. A move past the touch slop starts the drag and closes the menus; on release the
 * handle snaps to the nearer screen edge and its edge and height are saved. A touch that never
 * became a drag is left to the click listeners.
 */
public final class HandleTouchListener implements View.OnTouchListener {
    public final ScreenRecorderFab fab;
    public final boolean rightHandle;
    public final View handle;
    public final WindowManager.LayoutParams params;
    public float downRawX;
    public float downRawY;
    public int startX;
    public int startY;

    public HandleTouchListener(ScreenRecorderFab fab, boolean rightHandle, View handle, WindowManager.LayoutParams params) {
        this.fab = fab;
        this.rightHandle = rightHandle;
        this.handle = handle;
        this.params = params;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ScreenRecorderFab fab = this.fab;
        if (fab.destroying || fab.released || fab.locked) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.startX = this.params.x;
                this.startY = this.params.y;
                fab.dragging = false;
                fab.mainHandler.removeCallbacks(fab.autoHideRunnable);
                fab.mainHandler.removeCallbacks(fab.dimRunnable);
                this.handle.animate().cancel();
                this.handle.setAlpha(1f);
                this.handle.setTranslationX(0f);
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - this.downRawX;
                float dy = event.getRawY() - this.downRawY;
                if (!fab.dragging) {
                    if (Math.hypot(dx, dy) < fab.touchSlop) return false;
                    fab.dragging = true;
                    view.setPressed(false);
                    view.cancelLongPress();
                    fab.closeMenus();
                }
                Point screen = fab.getScreenSize();
                this.params.x = Math.max(0, Math.min(screen.x - this.params.width, this.startX + Math.round(dx)));
                this.params.y = fab.clampY(this.params, this.rightHandle, screen, this.startY + Math.round(dy));
                fab.overlayView = this.handle;
                fab.overlayParams = this.params;
                if (!fab.frameCallbackPosted) {
                    fab.frameCallbackPosted = true;
                    Choreographer.getInstance().postFrameCallback(fab.frameCallback);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fab.dragging) {
                    if (!fab.menusVisible) fab.scheduleDim();
                    fab.scheduleAutoHide();
                    return false;
                }
                fab.dragging = false;
                snapToEdge();
                return true;
            default:
                return fab.dragging;
        }
    }

    /** Puts the handle on the nearer edge, keeps it clear of the other one and saves the place. */
    public final void snapToEdge() {
        ScreenRecorderFab fab = this.fab;
        Point screen = fab.getScreenSize();
        boolean onRight = this.params.x + this.params.width / 2 >= screen.x / 2;
        this.params.x = onRight ? Math.max(0, screen.x - this.params.width) : 0;
        this.params.y = fab.clampY(this.params, this.rightHandle, screen, this.params.y);
        if (this.rightHandle) {
            fab.rightOnRight = onRight;
        } else {
            fab.leftOnRight = onRight;
        }
        fab.alignWithOther(this.params, this.rightHandle, screen);
        fab.overlayView = null;
        fab.overlayParams = null;
        fab.updateLayout(this.handle, this.params);
        fab.applyMenuAlpha();
        int minY = fab.minY(this.params, this.rightHandle);
        int range = fab.maxY(this.params, this.rightHandle, screen) - minY;
        float ratio = range > 0 ? (this.params.y - minY) / (float) range : 0.5f;
        PreferencesHelper.getPreferences(fab.context).edit()
                .putBoolean(this.rightHandle ? "screen_recorder_right_fab_on_right" : "screen_recorder_left_fab_on_right", onRight)
                .putFloat(this.rightHandle ? "screen_recorder_right_fab_vertical" : "screen_recorder_left_fab_vertical", ratio)
                .apply();
        if (!fab.menusVisible) fab.scheduleDim();
        fab.scheduleAutoHide();
    }
}
