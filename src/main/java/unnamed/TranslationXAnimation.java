/*
 * Keyframe spline that moves a view horizontally, setting translationX to the spline's value at
 * the given pose.
 */
package unnamed;

import android.view.View;

public final class TranslationXAnimation extends KeyframeSpline {
    @Override
    public final void applyAlpha(View viewTree, float pose) {
        viewTree.setTranslationX(evaluate(pose));
    }
}
