/*
 * On every animation frame, invalidates the parent of binding.target.view so the parent redraws.
 * The parent must be a View or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ParentInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
  public final AnimatedViewHolder binding;
  public final View view;

  public ParentInvalidateListener(AnimatedViewHolder binding, View view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    ((View) binding.target.view.getParent()).invalidate();
  }
}
