/*
 * Animation that fades the layout's x component from startAlpha to endAlpha.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeAlphaAnimation extends Animation
{
    public final int startAlpha;
    public final short endAlpha;
    public final SwipeRefreshLayout layout;

    public SwipeAlphaAnimation(SwipeRefreshLayout swipeRefreshLayout, int i, int i2)
    {
        this.layout = swipeRefreshLayout;
        this.startAlpha = i;
        this.endAlpha = (short) i2;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation)
    {
        // Linear interpolation: with start 76, end 255 and f 0.5, alpha is 179 * 0.5 + 76 = 165.5,
        // truncated to 165.
        this.layout.x.setAlpha((int) (((endAlpha - startAlpha) * f) + startAlpha));
    }
}
