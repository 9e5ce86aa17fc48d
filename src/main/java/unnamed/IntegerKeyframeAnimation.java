/*
 * Integer keyframe animation. It computes the value between a keyframe's start and end integers
 * for a progress fraction, and lets an optional value callback override the result.
 */
package unnamed;

import java.util.List;

public final class IntegerKeyframeAnimation extends BaseListAdapter {
    @Override // unnamed.BaseListAdapter
    public final Object getValue(Keyframe keyframe, float f) {
        return getIntValue(keyframe, f);
    }

    public final int getIntValue(Keyframe keyframe, float f) {
        Object startValue = keyframe.startValue;
        if (startValue != null && keyframe.endValue != null) {
            ValueCallback3 valueCallback3 = this.valueCallback;
            if (valueCallback3 != null) {
                Float endFrame = keyframe.endFrame;
                if (endFrame != null) {
                    // The callback receives the frame range, both endpoints, and the raw and
                    // linear progress. A null result falls through to plain interpolation.
                    Integer value = (Integer) valueCallback3.resolveValue(keyframe.startFrame, endFrame, (Integer) startValue, (Integer) keyframe.endValue, f, getLinearProgress(), progress);
                    if (value != null) {
                        return value;
                    }
                }
            }
            // Progress is clamped to 0..1 before interpolating, so f = 1.5 is treated as 1.0 and f
            // = -0.2 as 0.0.
            float f3 = GeometryUtils.clamp(f, 0.0f, 1.0f);
            return ValueInterpolator2.interpolate((Integer) startValue, f3, (Integer) keyframe.endValue);
        }
        // Without both a start and an end value, a warning is logged and 0 is returned.
        Logger6.warning("Missing values for keyframe.");
        return 0;
    }

    public IntegerKeyframeAnimation(List list) {
        super(list);
    }
}
