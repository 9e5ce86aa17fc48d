/*
 * Stateless marker: equals holds for any MarkerValue, every instance shares MarkerKey.INSTANCE's
 * hash, and clone returns a copy, or null after reporting a refusal.
 */
package unnamed;

public final class MarkerValue implements Cloneable {
    public final MarkerValue clone() {
        try {
            return (MarkerValue) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorHelper.report(e);
            return null;
        }
    }

    public final boolean isSameType(Object obj) {
        return obj instanceof MarkerValue;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof MarkerValue) && isSameType(obj);
    }

    public final int hashCode() {
        return MarkerKey.INSTANCE.hashCode();
    }
}
