/*
 * On each animator update, copies the animated value onto the view's alpha. The animator must
 * produce Float values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimationListener2 implements AnimatorViewAction {
    @Override
    public final void update(ValueAnimator valueAnimator, View view) {
        view.setAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
    }
}
