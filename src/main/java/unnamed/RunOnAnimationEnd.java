/*
 * Animator listener that runs the given AnimationAction when an animation ends; Android also calls
 * onAnimationEnd after a cancel, so the action runs then too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunOnAnimationEnd extends AnimatorListenerAdapter {
   public final AnimationAction action;

   public RunOnAnimationEnd(AnimationAction action) {
      this.action = action;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.action.run();
   }
}
