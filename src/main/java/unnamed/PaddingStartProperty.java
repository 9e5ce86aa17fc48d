/*
 * Property that exposes a view's relative start padding as a Float, so an animator can read and
 * write it.
 */
package unnamed;

import android.util.Property;
import android.view.View;

/**
 * {@link android.util.Property} animating a view's relative padding-start.
 */
public final class PaddingStartProperty extends Property {

    public PaddingStartProperty(Class clazz, String name) {
        super(clazz, name);
    }

    @Override
    public final Object get(Object object) {
        return Float.valueOf(((View) object).getPaddingStart());
    }

    @Override
    public final void set(Object object, Object value) {
        View view = (View) object;
        // The Float is truncated toward zero, so 12.9 becomes 12 pixels. Top, end and bottom are
        // re-read so that only the start padding changes.
        view.setPaddingRelative(((Float) value).intValue(),
                view.getPaddingTop(),
                view.getPaddingEnd(),
                view.getPaddingBottom());
    }
}
