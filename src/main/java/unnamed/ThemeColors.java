/*
 * Static helpers for reading colors from the current theme and adjusting alpha. Attribute lookups
 * go through ResourceUtils.resolveAttribute, and each helper returns null when the attribute is
 * not found. A resource reference is preferred to a raw color value.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

public abstract class ThemeColors {
    public static int withAlpha(int color, int alpha) {
        // The new alpha is scaled, not replaced: alpha 128 with alpha argument 128 gives
        // 128*128/255 = 64.
        return ColorSpaceUtils.setAlpha(color, Color.alpha(color) * alpha / 255);
    }

    public static int resolveColorOr(Context context, int attr, int defaultColor) {
        Integer color = resolveColor(context, attr);
        // A missing attribute falls back to defaultColor.
        return color != null ? color : defaultColor;
    }

    public static Integer resolveColor(Context context, int attr) {
        TypedValue value = ResourceUtils.resolveAttribute(context.getTheme(), attr);
        return value != null ? resolveTypedColor(context, value) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue value = ResourceUtils.resolveAttribute(context.getTheme(), attr);
        if (value != null) {
            int resourceId = value.resourceId;
            // A resource id wins over inline data. Inline data of 0 is treated as absent, so a
            // fully transparent color yields null.
            if (resourceId != 0) {
                return ContextCompatHelper.getColorStateList(context, resourceId);
            }
            int solidColor = value.data;
            if (solidColor != 0) {
                return ColorStateList.valueOf(solidColor);
            }
        }
        return null;
    }

    public static int blendColors(int topColor, float topOpacity, int bottomColor) {
        // topOpacity scales the bottom color's alpha, e.g. alpha 200 at 0.5 becomes 100, before
        // that color is composited with topColor.
        int topAlpha = Math.round(Color.alpha(bottomColor) * topOpacity);
        int newBottom = ColorSpaceUtils.setAlpha(bottomColor, topAlpha);
        return ColorSpaceUtils.composite(newBottom, topColor);
    }

    public static int resolveTypedColor(Context context, TypedValue typedValue) {
        // A referenced color resource is resolved through the context; otherwise the raw data is
        // used as the color.
        if (typedValue.resourceId != 0) {
            return context.getColor(typedValue.resourceId);
        }
        return typedValue.data;
    }
}
