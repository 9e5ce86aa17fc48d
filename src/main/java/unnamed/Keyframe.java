package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Value pair for an animation segment; start and end progress are derived lazily from frames and
 * cached.
 */
public class Keyframe {
    public final LottieComposition composition;
    public final Object startValue;
    public Object endValue;
    public final Interpolator startInterpolator;
    public final Interpolator endInterpolator;
    public final float startFrame;
    public Float endFrame;
    public final Interpolator yInterpolator;
    public float cachedStartFrame = -3987645.8f;
    public float cachedEndFrame = -3987645.8f;
    public int cachedStartIntValue = 784923401;
    public int cachedEndIntValue = 784923401;
    /**
     * Float.MIN_VALUE marks a progress not yet computed; it is the smallest positive float, not a
     * negative one.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF startPoint = null;
    public PointF endPoint = null;
    /**
     * Static keyframe: same start and end value, no composition, spanning all frames.
     */
    public Keyframe(Object object) {
        this.composition = null;
        this.startValue = object;
        this.endValue = object;
        this.startInterpolator = null;
        this.endInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
    public Keyframe(LottieComposition lottieComposition, Object object, Object object2, Interpolator interpolator, float f2, Float f3) {
        this.composition = lottieComposition;
        this.startValue = object;
        this.endValue = object2;
        this.startInterpolator = interpolator;
        this.endInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = f2;
        this.endFrame = f3;
    }
    /**
     * Sets end and y interpolators only; endFrame stays null, so end progress is 1.
     */
    public Keyframe(LottieComposition lottieComposition, Object object, Object object2, Interpolator interpolator, Interpolator interpolator2, float f2) {
        this.composition = lottieComposition;
        this.startValue = object;
        this.endValue = object2;
        this.startInterpolator = null;
        this.endInterpolator = interpolator;
        this.yInterpolator = interpolator2;
        this.startFrame = f2;
        this.endFrame = null;
    }
    public Keyframe(LottieComposition lottieComposition, Object object, Object object2, Interpolator interpolator, Interpolator interpolator2, Interpolator interpolator3, float f2, Float f3) {
        this.composition = lottieComposition;
        this.startValue = object;
        this.endValue = object2;
        this.startInterpolator = interpolator;
        this.endInterpolator = interpolator2;
        this.yInterpolator = interpolator3;
        this.startFrame = f2;
        this.endFrame = f3;
    }
    public Keyframe(KeyframeValue k1, KeyframeValue k2) {
        this.composition = null;
        this.startValue = k1;
        this.endValue = k2;
        this.startInterpolator = null;
        this.endInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Without a composition the keyframe covers the whole range; otherwise, with composition
     * frames 0 to 100 and this keyframe 25 to 50, start progress is 0.25 and end 0.25 + 25/100 =
     * 0.5.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            // A null endFrame means the segment runs to the end, progress 1.
            this.endProgress = this.endFrame == null ? 1.0f : (float) (this.getStartProgress() + (double) (this.endFrame - this.startFrame) / (this.composition.endFrame - this.composition.startFrame));
            return this.endProgress;
        }
        return this.endProgress;
    }

    public final float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            LottieComposition lottieComposition = this.composition;
            this.startProgress = (this.startFrame - lottieComposition.startFrame) / (lottieComposition.endFrame - lottieComposition.startFrame);
            return this.startProgress;
        }
        return this.startProgress;
    }

    /**
     * True only when all three interpolators are null.
     */
    public final boolean hasNoInterpolator() {
        if (this.startInterpolator == null && this.endInterpolator == null && this.yInterpolator == null) {
            return true;
        }
        return false;
    }

    public final String toString() {
        // Only startInterpolator is printed.
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.startInterpolator + '}';
    }
}
