/*
 * Applies a keyframe-spline value to a view's depth.
 */
package unnamed;

import android.view.View;

public final class ElevationAnimator extends KeyframeSpline {

    @Override
    public final void applyAlpha(View view, float alpha) {
        // The incoming alpha is only used as the spline input. The evaluated result goes to
        // translationZ, not to the view's alpha.
        float elevation = evaluate(alpha);
        view.setTranslationZ(elevation);
    }
}
