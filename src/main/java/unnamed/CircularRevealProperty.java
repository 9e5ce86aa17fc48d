/*
 * Animation property named circularReveal that reads and writes a CircularRevealView's reveal info
 * as f03 values; field a holds the shared instance.
 */
package unnamed;

import android.util.Property;

public final class CircularRevealProperty extends Property {
    public static final CircularRevealProperty a = new CircularRevealProperty(f03.class, "circularReveal");

    @Override
    public final Object get(Object target) {
        // Targets must implement CircularRevealView, or the cast throws ClassCastException.
        return ((CircularRevealView) target).getRevealInfo();
    }

    @Override
    public final void set(Object target, Object value) {
        ((CircularRevealView) target).setRevealInfo((f03) value);
    }

    public CircularRevealProperty(Class type, String name) { super(type, name); }
}
