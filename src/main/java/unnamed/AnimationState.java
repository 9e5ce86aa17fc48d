/*
 * Mutable holder for an animation's progress, its ValueAnimator, and its start and end values.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationState {
    public float progress;
    public ValueAnimator animator;

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one.
     */
    public float startValue = Float.MIN_VALUE;
    public float endValue =    Float.MIN_VALUE;

}
