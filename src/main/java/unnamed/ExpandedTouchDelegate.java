/*
 * Forwards touch events to a delegate view only for gestures that start inside hitRect. It tracks
 * whether the gesture is pressed, and it checks later moves against a slop rectangle, which is
 * hitRect grown by the system touch slop. Each forwarded event's coordinates are rewritten before
 * dispatch to the view. An event inside delegateArea, or one that has drifted past the slop, is
 * shifted by delegateArea's top-left corner. A still-within-slop event outside delegateArea is
 * placed at the view's center.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public final Rect delegateArea;
    public final View delegateView;
    public final Rect hitRect;
    public boolean pressed;
    public final Rect slopRect;
    public final int touchSlop;

    public ExpandedTouchDelegate(Rect rect, Rect rect2, View view) {
        super(rect, view);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.hitRect = new Rect();
        this.slopRect = new Rect();
        this.delegateArea = new Rect();
        this.hitRect.set(rect);
        this.slopRect.set(rect);
        // Negative insets grow the rectangle by touchSlop on every side.
        this.slopRect.inset(-this.touchSlop, -this.touchSlop);
        this.delegateArea.set(rect2);
        this.delegateView = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean withinSlop;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        boolean forward = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN outside hitRect is not forwarded and leaves pressed false, so the rest of
                // that gesture is dropped too.
                if (this.hitRect.contains(x, y)) {
                    this.pressed = true;
                    withinSlop = true;
                    break;
                }
                forward = false;
                withinSlop = true;
                break;
            // UP and MOVE reach the view only while pressed; leaving slopRect clears withinSlop.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                if (this.pressed && !this.slopRect.contains(x, y)) {
                    withinSlop = false;
                } else {
                    withinSlop = true;
                }
                forward = this.pressed;
                // pressed is cleared only after forward has been taken, so the UP itself still
                // reaches the view.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    this.pressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                forward = this.pressed;
                this.pressed = false;
                withinSlop = true;
                break;
            default:
                forward = false;
                withinSlop = true;
                break;
        }
        if (forward) {
            Rect rect = this.delegateArea;
            View view = this.delegateView;
            // Example: with delegateArea at (100,100)-(150,150), a touch at (120,130) becomes
            // (20,30). A touch at (90,130) that is still within slop becomes the view's center
            // instead.
            if (!withinSlop || rect.contains(x, y)) {
                motionEvent.setLocation(x - rect.left, y - rect.top);
            } else {
                motionEvent.setLocation(view.getWidth() / 2, view.getHeight() / 2);
            }
            return view.dispatchTouchEvent(motionEvent);
        }
        return false;
    }
}
