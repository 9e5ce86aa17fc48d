/*
 * Android Property that gets and sets the Float field i of sz2 objects for property-based
 * animation.
 */
package unnamed;

import android.util.Property;

public final class FloatFieldProperty2 extends Property {
    public FloatFieldProperty2(Class cls, String str) {
        super(cls, str);
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        return ((sz2) obj).i;
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        ((sz2) obj).i = (Float) obj2;
    }
}
