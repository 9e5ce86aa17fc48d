package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags the floating button. A move past the touch slop closes the menu and moves the window; on
 * release the button snaps to the nearer edge and its edge and height are saved. A touch that
 * never moved that far stays a tap for the click listener.
 */
public final class DragTask implements View.OnTouchListener {
    public final FloatingFab fab;
    public float downRawX;
    public float downRawY;
    public int startX;
    public int startY;
    public boolean dragging;

    public DragTask(FloatingFab fab) {
        this.fab = fab;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FloatingFab fab = this.fab;
        WindowManager.LayoutParams lp = fab.layoutParams;
        if (lp == null || fab.destroyed || fab.interactionLocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.startX = lp.x;
                this.startY = lp.y;
                this.dragging = false;
                fab.restoreAlpha();
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - this.downRawX;
                float dy = event.getRawY() - this.downRawY;
                if (!this.dragging) {
                    if (Math.hypot(dx, dy) < fab.touchSlop) {
                        return false;
                    }
                    this.dragging = true;
                    view.setPressed(false);
                    view.cancelLongPress();
                    fab.collapseMenu();
                }
                Point size = fab.getDisplaySize();
                lp.x = Math.max(0, Math.min(size.x - lp.width, this.startX + Math.round(dx)));
                lp.y = fab.clampY(lp, size, this.startY + Math.round(dy));
                fab.requestPositionUpdate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!this.dragging) {
                    return false;
                }
                this.dragging = false;
                snapToEdge(lp);
                return true;
            default:
                return this.dragging;
        }
    }

    public final void snapToEdge(WindowManager.LayoutParams lp) {
        FloatingFab fab = this.fab;
        Point size = fab.getDisplaySize();
        fab.edgeRight = lp.x + lp.width / 2 >= size.x / 2;
        lp.x = fab.edgeRight ? Math.max(0, size.x - lp.width) : 0;
        lp.y = fab.clampY(lp, size, lp.y);
        fab.requestPositionUpdate();
        fab.updateMenuArc();
        int minY = fab.minY(lp);
        int range = fab.maxY(lp, size) - minY;
        PreferencesHelper.get(fab.appContext).edit()
                .putBoolean("bvr_main_fab_edge_right", fab.edgeRight)
                .putFloat("bvr_main_fab_vertical_fraction", range > 0 ? (lp.y - minY) / (float) range : 0.5f)
                .apply();
        fab.scheduleAutoCollapse();
    }
}
