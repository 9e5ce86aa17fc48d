/*
 * Applies one AnimatorViewAction to a fixed group of views on every animation frame, so a single
 * ValueAnimator can drive several views together. The two factories differ only in which action
 * they pair with the views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatorViewAction updater;
    public final View[] views;

    public AnimatedViewUpdater(AnimatorViewAction updater, View... views) {
        this.updater = updater;
        this.views = views;
    }

    public static AnimatedViewUpdater withFirstStrategy(View... views) {
        return new AnimatedViewUpdater(new AlphaAnimationListener2(), views);
    }

    public static AnimatedViewUpdater withSecondStrategy(View... views) {
        return new AnimatedViewUpdater(new SecondaryAnimatorViewAction(), views);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        View[] array = this.views;
        ValueAnimator valueAnimator = animation;
        AnimatorViewAction animatorViewAction = this.updater;
        // Views are updated in array order with the same animator, so each one sees the same
        // animated value for this frame.
        for (View view : array) {
            animatorViewAction.update(valueAnimator, view);
        }
    }
}
