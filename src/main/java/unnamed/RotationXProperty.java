/*
 * Sets a view's X-axis rotation to the spline value evaluated at fraction f.
 */
package unnamed;

import android.view.View;

public final class RotationXProperty extends KeyframeSpline {
    @Override
    public final void applyAlpha(View view, float f) {
        view.setRotationX(evaluate(f));
    }
}
