/*
 * Animation that moves a SwipeRefreshLayout child's offset linearly from t toward v minus |u|,
 * while shrinking the SpinnerDrawable ring scale from 1 to 0.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeOffsetAnimation extends Animation {
    public final SwipeRefreshLayout layout;

    public SwipeOffsetAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float f, Transformation transformation) {
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        int absoluteOffsetTop = swipeRefreshLayout.v - Math.abs(swipeRefreshLayout.u);
        int i = swipeRefreshLayout.t;
        // Linear interpolation: with t at 0, an end of 100 and f at 0.5, the wanted top is 50.
        // Subtracting r's current top turns that into the relative offset the setter applies.
        swipeRefreshLayout.setTargetOffsetTopAndBottom((i + ((int) ((absoluteOffsetTop - i) * f))) - swipeRefreshLayout.r.getTop());
        SpinnerDrawable drawable = swipeRefreshLayout.x;
        // The ring scale is written only when it changes, but the drawable is invalidated on every
        // frame.
        float f2 = 1.0f - f;
        SpinnerRing ring = drawable.ring;
        if (f2 != ring.scale) {
            ring.scale = f2;
        }
        drawable.invalidateSelf();
    }
}
