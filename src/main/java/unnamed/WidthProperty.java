/*
 * Property that reads and writes a View's layout-params width as a Float. set truncates the value
 * to int and calls requestLayout so the new width takes effect.
 */
package unnamed;

import android.util.Property;
import android.view.View;

public final class WidthProperty extends Property<View, Float> {

    public WidthProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Float get(View view) {
        return Float.valueOf((float) view.getLayoutParams().width);
    }

    @Override
    public final void set(View view, Float f) {
        view.getLayoutParams().width = f.intValue();
        view.requestLayout();
    }
}
