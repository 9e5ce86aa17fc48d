/*
 * Animatable float property. It stores a spin animation's fraction, recomputes the segment's
 * rotation from it, and then redraws the drawable if there is one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

public final class RotationProperty extends Property {
    public RotationProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object target) {
        return Float.valueOf(((SpinAnimation) target).fraction);
    }

    @Override
    public final void set(Object target, Object value) {
        SpinAnimation animation = (SpinAnimation) target;
        animation.fraction = ((Float) value).floatValue();
        // The rotation adds 90° per unit of progress past the previous cycle, 50° times the step
        // and 140° per earlier cycle, taken mod 360. For example, fraction 0.5 with cycle 1 and
        // progress 0 gives elapsed 325, step 0.5 and a rotation of 25°.
        int elapsedMs = (int) (animation.fraction * 650.0f);
        float cycleOffset = animation.cycle - 1;
        float remaining = animation.progress - cycleOffset;
        float step = elapsedMs / 650.0f;
        // A step of exactly 1 counts as 0.
        float wrappedStep = step == 1.0f ? 0.0f : step;
        animation.segment.rotation = (remaining * 90.0f + (wrappedStep * 50.0f + cycleOffset * 140.0f)) % 360.0f;
        Drawable drawable = animation.drawable;
        if (drawable != null) {
            drawable.invalidateSelf();
        }
    }
}
