/*
 * Animates a bar view onto the screen in one of two ways, chosen by its animation mode. Mode 1
 * fades from 0 to 1 while scaling from 0.8 to 1, both over the host's fade duration. Any other
 * mode slides the view up from below its own bottom edge over the slide duration. Per-frame
 * updates and the start and end handling go to listener objects that each receive the host, which
 * holds the view and the shared animation settings.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs the show animation of a transient bottom bar.
 */
public final class BottomSheetShowRunnable implements Runnable {

    public final SnackbarHost behavior;

    public BottomSheetShowRunnable(SnackbarHost behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void run() {
        SnackbarLayout view = behavior.view;
        // There is nothing to animate once the host's view is gone.
        if (view == null) {
            return;
        }

        // An attached view is made visible before animating; a view with no parent keeps its
        // current visibility.
        if (view.getParent() != null) {
            view.setVisibility(View.VISIBLE);
        }

        if (view.getAnimationMode() == 1) {
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            alphaAnimator.setInterpolator(behavior.fadeInterpolator);
            alphaAnimator.addUpdateListener(new SnackbarAlphaUpdater(behavior));
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
            scaleAnimator.setInterpolator(behavior.scaleInterpolator);
            scaleAnimator.addUpdateListener(new SnackbarScaleUpdater(behavior));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaAnimator, scaleAnimator);
            set.setDuration(behavior.fadeDuration);
            set.addListener(new SnackbarShowListener(behavior));
            set.start();
        } else {
            // The slide starts at the view's height plus its bottom margin, so a view 120 px tall
            // with a 16 px margin starts 136 px down.
            int translation = view.getHeight();

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                translation += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }

            // The view is placed at the start offset immediately, before the animator runs.
            view.setTranslationY(translation);

            ValueAnimator translateAnimator = new ValueAnimator();
            translateAnimator.setIntValues(translation, 0);
            translateAnimator.setInterpolator(behavior.slideInterpolator);
            translateAnimator.setDuration(behavior.slideDuration);
            translateAnimator.addListener(new SnackbarAnimationListener(behavior));
            translateAnimator.addUpdateListener(new SnackbarTranslationUpdater(behavior));
            translateAnimator.start();
        }
    }
}
