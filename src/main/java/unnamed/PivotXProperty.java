/*
 * Sets a view's pivot X to the spline value at the given fraction.
 */
package unnamed;

import android.view.View;

public final class PivotXProperty extends KeyframeSpline {
   @Override
   public final void applyAlpha(View view, float fraction) {
      view.setPivotX(this.evaluate(fraction));
   }
}
