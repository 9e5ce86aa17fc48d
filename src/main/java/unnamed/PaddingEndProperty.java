/*
 * Animatable Property that exposes a View's end padding as a Float. Setting it truncates the value
 * to whole pixels and keeps the start, top and bottom padding.
 */
package unnamed;

import android.util.Property;
import android.view.View;

public final class PaddingEndProperty extends Property {
    public PaddingEndProperty(Class clazz, String name) {
        super(clazz, name);
    }

    @Override
    public final Object get(Object object) {
        return Float.valueOf(((View) object).getPaddingEnd());
    }

    @Override
    public final void set(Object object, Object value) {
        View view = (View) object;
        Float f = (Float) value;
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), f.intValue(), view.getPaddingBottom());
    }
}
