package unnamed;

import android.util.Property;
import android.view.View;

public final class PaddingEndProperty extends Property {
    public PaddingEndProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        return Float.valueOf(((View) obj).getPaddingEnd());
    }

    /**
     * Fractional values are truncated, so 12.7f becomes 12px. Start, top and bottom padding are
     * kept.
     */
    @Override
    public final void set(Object obj, Object obj2) {
        View view = (View) obj;
        Float f = (Float) obj2;
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), f.intValue(), view.getPaddingBottom());
    }
}
