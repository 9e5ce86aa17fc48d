/*
 * Moves a popup window along a straight line while a ValueAnimator runs, writing the interpolated
 * x and y into the controller's window layout params.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.WindowManager;

public final class PopupPositionListener implements ValueAnimator.AnimatorUpdateListener {
    public final PopupWindowController controller;
    public final ValueAnimator animator;
    public final int startX;
    public final int endX;
    public final int startY;
    public final int endY;

    public PopupPositionListener(PopupWindowController controller, ValueAnimator animator, int startX, int endX, int startY, int endY) {
        this.controller = controller;
        this.animator = animator;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PopupWindowController popupWindowController = this.controller;
        if (!popupWindowController.destroyed) {
            // Updates are ignored once the controller is destroyed, has no view or params, or has
            // started a different move animator, so a superseded animation cannot move the window.
            if (popupWindowController.rootView != null && popupWindowController.layoutParams != null && popupWindowController.moveAnimator == this.animator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WindowManager.LayoutParams layoutParams = popupWindowController.layoutParams;
                int toX = this.endX;
                int fromX = this.startX;
                // Linear interpolation: going from 100 to 300 at an animated value of 0.25 gives
                // round(200 × 0.25) + 100 = 150; the animated value must be a Float.
                layoutParams.x = (Math.round((toX - fromX) * floatValue) + fromX);
                WindowManager.LayoutParams layoutParams2 = popupWindowController.layoutParams;
                int toY = this.endY;
                int fromY = this.startY;
                layoutParams2.y = (Math.round((toY - fromY) * floatValue) + fromY);
                popupWindowController.updateLayout();
            }
        }
    }
}
