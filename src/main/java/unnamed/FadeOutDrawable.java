/*
 * Holds the state for fading and scaling a bitmap drawable, which starts fully opaque at its given
 * bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;

public final class FadeOutDrawable {
    public int drawCount;
    public float alpha = 1.0f;
    public float scale = 1.0f;
    public long lastUpdateTime = 0;
    public long startTime = 0;
    public boolean isAnimating = false;
    public boolean isCanceled = false;
    public final BitmapDrawable drawable;
    public final Rect originalBounds;
    public final Rect bounds;
    public Interpolator interpolator;
    public AnimationListener listener;

    public FadeOutDrawable(BitmapDrawable bitmapDrawable, Rect rect) {
        this.drawable = bitmapDrawable;
        this.originalBounds = rect;
        // bounds is a copy, so changing it leaves the caller's rect, kept as originalBounds,
        // untouched. An alpha of 1.0 becomes 255, fully opaque. A null drawable is allowed and
        // skips this setup.
        this.bounds = new Rect(rect);
        if (this.drawable != null) {
            this.drawable.setAlpha((int) (this.alpha * 255.0f));
            this.drawable.setBounds(this.bounds);
        }
    }
}
