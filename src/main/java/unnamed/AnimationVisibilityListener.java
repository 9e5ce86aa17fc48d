package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the target while the animation runs and shows it again when the animation ends. */
public final class AnimationVisibilityListener extends AnimatorListenerAdapter {
    public final AnimationValueTarget target;

    public AnimationVisibilityListener(AnimationValueTarget target) {
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        target.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        target.setVisibility(View.VISIBLE);
    }
}
