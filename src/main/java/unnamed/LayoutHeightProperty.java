/*
 * Property that exposes a view's layout-params height as a Float, for example so the height can be
 * animated.
 */
package unnamed;

import android.util.Property;
import android.view.View;

public final class LayoutHeightProperty extends Property {
    @Override // android.util.Property
    public final Object get(Object object) {
        return Float.valueOf(((View) object).getLayoutParams().height);
    }

    @Override // android.util.Property
    public final void set(Object object, Object value) {
        View view = (View) object;
        Float f = (Float) value;
        // Truncates toward zero, so 120.7 becomes 120, and requestLayout applies the new height.
        // The layout params must already be set.
        view.getLayoutParams().height = f.intValue();
        view.requestLayout();
    }

    public LayoutHeightProperty(Class clazz, String name) {
        super(clazz, name);
    }
}
