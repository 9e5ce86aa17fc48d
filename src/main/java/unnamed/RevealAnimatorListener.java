/*
 * Animator listener that opens a circular reveal fully when the animation ends. It sets the reveal
 * radius to Float.MAX_VALUE and writes the reveal info back to the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {

  public final CircularRevealView revealView;

  public RevealAnimatorListener(CircularRevealView revealView) {
    this.revealView = revealView;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    CircularRevealView circularRevealView = revealView;
    RevealInfo revealInfo = circularRevealView.getRevealInfo();
    revealInfo.radius = Float.MAX_VALUE;
    circularRevealView.setRevealInfo(revealInfo);
  }
}
