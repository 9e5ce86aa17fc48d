/*
 * Adapts a platform WindowInsetsAnimation to TimedTransition by reading and writing every timing
 * value through the wrapped animation. The static helpers convert an animation's lower and upper
 * bounds into EdgeInsets. They also install a callback on a view through an
 * InsetsAnimationCallback2 adapter.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsetsAnimation;

public final class PlatformInsetsAnimation extends TimedTransition {
    public final WindowInsetsAnimation animation;

    public PlatformInsetsAnimation(WindowInsetsAnimation windowInsetsAnimation) {
        // The overridden getters never read the base values passed here; they query the wrapped
        // animation instead.
        super(0, null, 0L);
        this.animation = windowInsetsAnimation;
    }

    public static EdgeInsets toLowerInsets(WindowInsetsAnimation.Bounds bounds) {
        return EdgeInsets.fromPlatform(bounds.getLowerBound());
    }

    public static void setAnimationCallback(View view, InsetsAnimationCallback insetsAnimationCallback) {
        view.setWindowInsetsAnimationCallback(new InsetsAnimationCallback2(insetsAnimationCallback));
    }

    @Override // unnamed.TimedTransition
    public final float getInterpolatedProgress() {
        return this.animation.getInterpolatedFraction();
    }

    @Override // unnamed.TimedTransition
    public final void setProgress(float f) {
        this.animation.setFraction(f);
    }

    public static EdgeInsets toUpperInsets(WindowInsetsAnimation.Bounds bounds) {
        return EdgeInsets.fromPlatform(bounds.getUpperBound());
    }

    @Override // unnamed.TimedTransition
    public final int getId() {
        // The id is the animation's insets type mask, and getScale returns the animation's alpha.
        return this.animation.getTypeMask();
    }

    @Override // unnamed.TimedTransition
    public final float getScale() {
        return this.animation.getAlpha();
    }

    @Override // unnamed.TimedTransition
    public final long getDuration() {
        return this.animation.getDurationMillis();
    }
}
