/*
 * Keeps animator sets in step with animator lifecycle. A start adds the animator only to the
 * host's current set, while an end removes it from both the tracked collection and the host's set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorTracker
extends AnimatorListenerAdapter {

  public final AnimatorCollection runningAnimators;
  public final AnimatorHost host;

  public AnimatorTracker(AnimatorHost animatorController, AnimatorCollection animatorSet) {
    this.host = animatorController;
    this.runningAnimators = animatorSet;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    (this.runningAnimators).remove(animator);
    (this.host).currentAnimators.remove(animator);
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    (this.host).currentAnimators.add(animator);
  }

}
