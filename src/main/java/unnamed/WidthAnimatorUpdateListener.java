/*
 * On each animation frame, sets the layout width of the controller's animated view to the
 * animator's current value and reapplies the params so the view lays out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final FullTransitionStrategy owner;

  public WidthAnimatorUpdateListener(FullTransitionStrategy owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    View target = owner.controller.animatedView;
    // The unboxing assumes the animator produces Integer values, as one made with
    // ValueAnimator.ofInt does.
    int width = (Integer) animator.getAnimatedValue();
    ViewGroup.LayoutParams params = target.getLayoutParams();
    params.width = width;
    target.setLayoutParams(params);
  }
}
