/*
 * Sets the view's pivot Y to the spline value evaluated at alpha.
 */
package unnamed;

import android.view.View;

public final class PivotYProperty extends KeyframeSpline {
    @Override
    public final void applyAlpha(View view, float alpha) {
        view.setPivotY(evaluate(alpha));
    }
}
