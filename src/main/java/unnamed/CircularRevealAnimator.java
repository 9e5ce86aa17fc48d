package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Util class to animate circular reveal for a view's contents.
 */
public abstract class CircularRevealAnimator {
    /**
     * Builds an animator set that animates the reveal state of {@code view} and a circular reveal
     * centered at {@code revealCenterX}, {@code revealCenterY}, from the view's current reveal radius
     * to {@code revealRadius}.
     *
     * @param view the view for which the contents are to be animated
     * @param revealCenterX the X coordinate of the center of reveal circle
     * @param revealCenterY the Y coordinate of the center of reveal circle
     * @param revealRadius the radius of the reveal circle
     * @return the animator set, or null after reporting an error if no {@link RevealState} is set on
     *     the {@code view}
     */
    public static AnimatorSet createRevealAnimator(
            RevealHost view, float revealCenterX,
            float revealCenterY, float revealRadius) {

        // Animate reveal circle radius
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(
                view,
                RevealStateProperty.REVEAL_STATE,
                RevealStateEvaluator.INSTANCE,
                new RevealState(revealCenterX, revealCenterY, revealRadius));
        // The start radius comes from the view's current reveal info. The end state is the new
        // RevealState built above.
        RevealState revealRect = view.getRevealInfo();
        if (revealRect != null) {
            float originalRadius = revealRect.radius;

            // The center is cast to int for the platform call, so fractions are truncated toward
            // zero. For example, 10.9 becomes 10.
            Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal((View) view,
                    (int) (revealCenterX),
                    (int) (revealCenterY), originalRadius, revealRadius);
            AnimatorSet animatorSet = new AnimatorSet();
            // Both run together so the view's reveal state and the platform clip change in step.
            animatorSet.playTogether(revealAnimator, circularRevealAnimator);
            return animatorSet;
        }
        // The caller must handle null here; the property animator built above is dropped.
        ErrorLog.error("Caller must set a non-null RevealInfo before calling this.");
        return null;
    }

}
