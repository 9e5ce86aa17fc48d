/*
 * Animator listener for gh5 that acts only on a normal end: it sets A to 0 and calls h(0) when z
 * ended at 0, and otherwise sets A to 2 and invalidates s.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
   public boolean cancelled;
   public final gh5 owner;

   public VisibilityAnimatorListener(gh5 owner) {
      this.owner = owner;
      this.cancelled = false;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      this.cancelled = true;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // A cancelled run only clears the flag, so the next run's end is judged afresh.
      if (this.cancelled) {
         this.cancelled = false;
      } else if ((Float)this.owner.z.getAnimatedValue() == 0.0F) {
         gh5 scroller = this.owner;
         scroller.A = 0;
         scroller.h(0);
      } else {
         gh5 scroller = this.owner;
         scroller.A = 2;
         scroller.s.invalidate();
      }
   }
}
