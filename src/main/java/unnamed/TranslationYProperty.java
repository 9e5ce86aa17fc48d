/*
 * Runs the given value through evaluate and applies the result as the view's vertical translation.
 */
package unnamed;

import android.view.View;

public final class TranslationYProperty extends KeyframeSpline {
    @Override
    public final void applyAlpha(View object, float value) {
        object.setTranslationY(evaluate(value));
    }
}
