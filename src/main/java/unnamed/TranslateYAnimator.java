/*
 * Moves a view vertically, setting its translationY from translationFor(progress) on each update.
 */
package unnamed;

import android.view.View;

public final class TranslateYAnimator extends ViewPropertySetter {
    @Override
    public final void applyTranslation(View view, float progress) {
        view.setTranslationY(translationFor(progress));
    }
}
