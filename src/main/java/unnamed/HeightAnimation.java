/*
 * Animates a view's layout height linearly between two pixel values by rewriting its layout params
 * on every frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    public final int fromHeight;
    public final int toHeight;
    public final View view;

    public HeightAnimation(final View view, final int fromInt, final int toInt) {
        super();

        this.fromHeight = fromInt;
        this.toHeight = toInt;
        this.view = view;
    }

    @Override
    public final void applyTransformation(final float percent, final Transformation t) {
        int fromHeight = this.fromHeight;
        int height = this.toHeight;
        int layoutFlag = ExpandablePanel.LAYOUT_FLAG;
        View view = this.view;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // The cast truncates: from 100 to 300, percent 0.5 gives 200 and 0.333 gives 166, while
        // 1.0 lands exactly on toHeight.
        layoutParams.height = fromHeight + (int) ((height - fromHeight) * percent);

        view.setLayoutParams(layoutParams);
    }
}
