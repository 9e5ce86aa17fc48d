/*
 * Exposes an animator's animationFraction as a float property; each set recomputes the first arc
 * segment's ends and color, then invalidates the drawable. The ends grow in four staggered steps,
 * are scaled down by 360, and one color window picks a blend.
 */
package unnamed;

import android.util.Property;

import java.util.ArrayList;

public final class ArcProgressProperty extends Property {
    public ArcProgressProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Float get(Object obj) {
        return ((IndeterminateArcAnimator) obj).animationFraction;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        IndeterminateArcAnimator animator = (IndeterminateArcAnimator) obj;
        float floatValue = ((Float) obj2).floatValue();
        animator.animationFraction = floatValue;
        // A fraction of 0.5 gives playtime 2700, which the delay tables are measured against.
        int playtime = (int) (floatValue * 5400.0f);
        LookupInterpolator lookupInterpolator = animator.interpolator;
        ArrayList segments = animator.segments;
        ArcSegment segment = (ArcSegment) segments.get(0);
        // At 0.5 the rotation is 760, so before growth the end is 760 and the start 740.
        float rotation = animator.animationFraction * 1520.0f;
        segment.startFraction = -20.0f + rotation;
        segment.endFraction = rotation;
        for (int i = 0; i < 4; i++) {
            float expand = TimingMath.fractionOf(playtime, IndeterminateArcAnimator.endDelays[i], 667);
            float end = segment.endFraction;
            segment.endFraction = (lookupInterpolator.getInterpolation(expand) * 250.0f) + end;
            float collapse = TimingMath.fractionOf(playtime, IndeterminateArcAnimator.startDelays[i], 667);
            float start = segment.startFraction;
            segment.startFraction = (lookupInterpolator.getInterpolation(collapse) * 250.0f) + start;
        }
        float start = segment.startFraction;
        float end = segment.endFraction;
        // Pulls start toward end by completeFraction: start 740, end 1000 and completeFraction 0.5
        // give 870.
        segment.startFraction = ((end - start) * animator.completeFraction) + start;
        segment.startFraction /= 360.0f;
        segment.endFraction = end / 360.0f;
        for (int i = 0; i < 4; i++) {
            float fade = TimingMath.fractionOf(playtime, IndeterminateArcAnimator.colorDelays[i], 333);
            // Only the first window strictly mid-fade recolors; outside all four the previous
            // color stays.
            if (fade > 0.0f && fade < 1.0f) {
                int colorIndex = i + animator.colorIndexOffset;
                int[] colors = animator.spec.indicatorColors;
                // With three colors and colorIndex 4, the blend runs from colors[1] to colors[2].
                int fromIndex = colorIndex % colors.length;
                int toIndex = (fromIndex + 1) % colors.length;
                int startColor = colors[fromIndex];
                int endColor = colors[toIndex];
                float interpolation = lookupInterpolator.getInterpolation(fade);
                ((ArcSegment) segments.get(0)).color = ColorBlender.evaluate(interpolation, startColor, endColor);
                break;
            }
        }
        animator.drawable.invalidateSelf();
    }
}
