/*
 * Animator listener for a slide transition. At start it shows the incoming view, places it one
 * view width to the right and resets its scroll; at end it hides the outgoing view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    public final AnimationValueTarget host;

    public SlideAnimatorListener(final AnimationValueTarget host) {
        this.host = host;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(final Animator animation) {
        final View view = this.host.outgoingView;
        if (view != null) {
            // 4 is View.INVISIBLE, so the hidden view still keeps its layout space.
            view.setVisibility(4);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(final Animator animation) {
        final View view = this.host.incomingView;
        if (view != null) {
            // 0 is View.VISIBLE.
            view.setVisibility(0);
            // Offsetting by its own width starts the view just off its resting position, ready to
            // slide in.
            view.setTranslationX(view.getWidth());
            view.scrollTo(0, 0);
        }
    }
}
