package unnamed;

import android.util.Property;
import android.view.View;

public final class LayoutHeightProperty extends Property {
    @Override // android.util.Property
    public final Object get(Object obj) {
        return Float.valueOf(((View) obj).getLayoutParams().height);
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        View view = (View) obj;
        Float f = (Float) obj2;
        view.getLayoutParams().height = f.intValue();
        view.requestLayout();
    }

    public LayoutHeightProperty(Class cls, String str) {
        super(cls, str);
    }
}
