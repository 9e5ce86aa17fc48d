/*
 * Moves and rotates the floating recording label. Every touch event is first passed to the scale
 * detector. A one-finger drag offsets the window from where it was at touch-down. A second finger
 * switches to rotating by the change in angle between the two pointers. Events other than down,
 * pointer-down and move are not consumed, and any exception is logged and reported as not handled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Touch listener for the floating recording label. Supports:
 *  - single-pointer drag to reposition
 *  - forwarding every event to the scale gesture detector
 *  - two-pointer rotate to rotate the label
 */
public final class ScreenRecordDragListener implements View.OnTouchListener {
    public final ScreenRecordService service;
    public final ScaleGestureDetector scaleDetector;
    public final WindowManager.LayoutParams layoutParams;
    public final TextView label;

    /**
     * Raw screen coordinates at touch-down, so the drag is measured against the screen and not
     * against the moving view.
     */
    public int startX, startY;
    /**
     * The window position at touch-down. Each move adds the total finger travel to it, so small
     * steps don't build up drift.
     */
    public int originX, originY;
    public float startAngle = 0f;
    /**
     * Set when a second finger lands and cleared only by the next ACTION_DOWN, so going back to
     * one finger doesn't resume dragging in the same gesture.
     */
    public boolean rotating = false;

    public ScreenRecordDragListener(ScreenRecordService service, ScaleGestureDetector scaleDetector, WindowManager.LayoutParams layoutParams, TextView label) {
        this.service = service;
        this.scaleDetector = scaleDetector;
        this.layoutParams = layoutParams;
        this.label = label;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        try {
            // Passed first so the scale detector sees every event, including ones this method then
            // ignores.
            this.scaleDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                this.rotating = false;
                this.startX = (int) event.getRawX();
                this.startY = (int) event.getRawY();
                this.originX = this.layoutParams.x;
                this.originY = this.layoutParams.y;
                return true;
            }
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                this.rotating = true;
                this.startAngle = ScreenRecordDragListener.angleOf(event);
                return true;
            }
            if (action != MotionEvent.ACTION_MOVE) {
                return false;
            }
            if (event.getPointerCount() == 1 && !this.rotating) {
                // For example, an origin of 100, a touch at 300 and the finger now at 340 give x =
                // 140.
                int newX = this.originX + ((int) event.getRawX() - this.startX);
                int newY = this.originY + ((int) event.getRawY() - this.startY);
                this.layoutParams.x = newX;
                this.layoutParams.y = newY;
                // The window manager applies the new position; changing layoutParams alone
                // wouldn't move the view.
                service.windowManager.updateViewLayout(this.label, this.layoutParams);
                return true;
            }
            if (event.getPointerCount() >= 2) {
                float angle = ScreenRecordDragListener.angleOf(event);
                // The delta is measured from the last angle, which is then stored, so rotation
                // builds up step by step.
                float delta = angle - this.startAngle;
                this.label.setRotation(this.label.getRotation() + delta);
                this.startAngle = angle;
            }
            return true;
        } catch (Exception e) {
            ScreenRecordService.log("onTouch: " + e.toString());
            return false;
        }
    }

    public static float angleOf(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0.0f;
        // atan2 gives the angle of the line from pointer 0 to pointer 1 in degrees, between -180
        // and 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
