/*
 * On each animation frame, moves the right edge of one shared clip rectangle to the animator's
 * integer value and reapplies that rectangle as the clip bounds of the owner's target view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public final class ClipBoundsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BasicTransitionStrategy host;
    public final Rect clipRect;

    public ClipBoundsAnimatorListener(BasicTransitionStrategy host, Rect clipRect) {
        this.host = host;
        this.clipRect = clipRect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.clipRect.right = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.host.owner.targetView.setClipBounds(this.clipRect);
    }
}
