/*
 * Forwards Animator start, end and cancel events to AnimationCallbacks; only onStart receives the
 * animator, while end and cancel call methods that take no arguments.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
  public final AnimationCallbacks callback;

  public TransitionAnimatorListener(AnimationCallbacks callback) {
    this.callback = callback;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    callback.onCancel();
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    callback.onEnd();
  }

  @Override
  public void onAnimationStart(Animator animator) {
    callback.onStart(animator);
  }
}
