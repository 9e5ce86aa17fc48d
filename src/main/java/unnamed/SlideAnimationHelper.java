/*
 * Overridable defaults for a slide: the height a child needs is its measured height plus its
 * bottom margin, the column count is one, and the offset is applied as a Y translation animation.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public abstract class SlideAnimationHelper {

    public int measureHeightWithMargin(View child, ViewGroup.MarginLayoutParams layoutParams) {
        return child.getMeasuredHeight() + layoutParams.bottomMargin;
    }

    public int getColumnCount() {
        return 1;
    }

    public ViewPropertyAnimator animateTranslationY(int offset, View child) {
        return child.animate().translationY((float) offset);
    }
}
