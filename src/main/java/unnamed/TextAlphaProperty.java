/*
 * Animatable property that expresses an ExtendedFloatingActionButton's text transparency as a
 * fraction of its original text alpha.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Property;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class TextAlphaProperty extends Property {

    @Override
    public final Object get(Object obj) {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) obj;
        int alpha = Color.alpha(extendedFloatingActionButton.getCurrentOriginalTextColor());
        int currentAlpha = Color.alpha(extendedFloatingActionButton.getCurrentTextColor());
        // Returns current alpha over original alpha, so an original alpha of 200 with a current
        // alpha of 100 gives 0.5; an original alpha of 0 returns 0 and avoids dividing by zero.
        return Float.valueOf(alpha == 0 ? 0.0f : ((float) currentAlpha) / ((float) alpha));
    }

    @Override
    public final void set(Object obj, Object value) {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) obj;
        Float fraction = (Float) value;
        // At exactly 1 the original ColorStateList is restored as a whole, keeping its per-state
        // colors instead of a single flattened color.
        if (fraction.floatValue() == 1.0f) {
            extendedFloatingActionButton.silentlySetTextColor(extendedFloatingActionButton.getOriginalTextColor());
            return;
        }
        int currentOriginalTextColor = extendedFloatingActionButton.getCurrentOriginalTextColor();
        // Otherwise the alpha is taken from LinearInterpolation.lerp between 0 and the original
        // color's alpha at the given fraction, rounded, and applied to that single color.
        extendedFloatingActionButton.silentlySetTextColor(ColorStateList.valueOf(ColorUtils.setAlphaComponent(currentOriginalTextColor, Math.round(LinearInterpolation.lerp(0.0f, (float) Color.alpha(currentOriginalTextColor), fraction.floatValue())))));
    }

    public TextAlphaProperty(Class cls, String name) {
        super(cls, name);
    }
}
