package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows showTarget when the animation starts and hides hideTarget when it ends. A null target is
 * left alone.
 */
public final class ViewVisibilityListener extends AnimatorListenerAdapter {
    public final AnimationView animationView;

    public ViewVisibilityListener(AnimationView animationView) {
        this.animationView = animationView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        View view = this.animationView.hideTarget;
        if (view != null) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            view.setVisibility(4);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.animationView.showTarget;
        if (view != null) {
            view.setVisibility(0);
        }
    }
}
