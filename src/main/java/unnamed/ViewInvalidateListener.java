/*
 * Animation update listener that invalidates its view on each animation update, so the view is
 * redrawn for every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public ViewInvalidateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.invalidate();
    }
}
