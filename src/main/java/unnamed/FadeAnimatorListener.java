/*
 * Animator listener for switching captions on a CaptionController. At start it makes the incoming
 * view visible but fully transparent. At end it commits the target state, clears the controller's
 * animator and resets both views.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final CaptionController controller;
    public final byte targetState;
    public final TextView hiddenView;
    public final byte previousState;
    public final TextView shownView;

    public FadeAnimatorListener(CaptionController controller, int targetState, TextView hiddenView, int previousState, TextView shownView) {
        this.controller = controller;
        // States are narrowed to byte, so only values from -128 to 127 survive unchanged.
        this.targetState = (byte) targetState;
        this.hiddenView = hiddenView;
        this.previousState = (byte) previousState;
        this.shownView = shownView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.controller.displayedCaption = this.targetState;
        this.controller.captionAnimator = (Animator)null;
        TextView view = this.hiddenView;
        if (view != null) {
            // Visibility 4 is View.INVISIBLE, so the outgoing view keeps its layout space. Error
            // text is cleared only when the previous state was 1.
            view.setVisibility(4);
            if (this.previousState == 1 && this.controller.errorView != null) {
                this.controller.errorView.setText((CharSequence)null);
            }
        }

        view = this.shownView;
        if (view != null) {
            // The incoming view is left untranslated and opaque, whatever the animation last set.
            view.setTranslationY(0.0F);
            view.setAlpha(1.0F);
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        TextView view = this.shownView;
        if (view != null) {
            view.setVisibility(0);
            view.setAlpha(0.0F);
        }

    }
}
