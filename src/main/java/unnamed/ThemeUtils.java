/*
 * Static helpers for reading theme and XML attributes. inflateComplexColor first uses hasAttribute
 * to confirm the android-namespace attribute is present, then reads the typed array. Whenever
 * nothing usable is found, it falls back to a holder with 0 as its inline data.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public abstract class ThemeUtils {
    public static int resolveThemeAttr(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // When the theme resolves the attribute to a resource, this returns the attribute id
        // itself rather than the resolved resource id; otherwise it returns fallback.
        return value.resourceId != 0 ? attr : fallback;
    }

    public static ComplexColorHolder inflateComplexColor(TypedArray array, XmlPullParser parser, Resources.Theme theme, String name, int index) {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            array.getValue(index, value);
            int i = value.type;
            // TypedValue types 28 to 31 are the inline color types (TYPE_FIRST_COLOR_INT to
            // TYPE_LAST_COLOR_INT), whose color sits in data, and any other type is treated as a
            // resource reference.
            if (i < 28 || i > 31) {
                Resources resources = array.getResources();
                int resourceId = array.getResourceId(index, 0);
                ComplexColorHolder complexColorFromAttribute;
                try {
                    complexColorFromAttribute = ComplexColorHolder.inflate(resourceId, theme, resources);
                } catch (Exception e) {
                    // Inflation errors are logged and treated as no result, so a bad resource
                    // falls through to the zero holder instead of throwing.
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                    complexColorFromAttribute = null;
                }
                if (complexColorFromAttribute != null) {
                    return complexColorFromAttribute;
                }
            } else {
                return new ComplexColorHolder(null, null, value.data);
            }
        }
        // Reached when the attribute is absent or the resource inflated to null.
        return new ComplexColorHolder(null, null, 0);
    }

    public static boolean hasAttribute(XmlPullParser parser, String str) {
        // Only attributes in the android namespace count, so the same name in another namespace
        // returns false.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        // Without a theme, attributes come from the resources alone and theme references are not
        // resolved; with a theme, default style attr and res are both 0.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, iArr);
        }
        return theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }
}
