/*
 * Value wrapper around a list of display features. Equality requires the exact same class and
 * equal lists, the hash is the list's hash, and toString joins the features inside
 * "WindowLayoutInfo{ DisplayFeatures[ … ] }".
 */
package unnamed;

import java.util.List;

public final class WindowLayoutInfoImpl {
    public final List displayFeatures;

    public WindowLayoutInfoImpl(List list) {
        this.displayFeatures = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !WindowLayoutInfoImpl.class.equals(obj.getClass())) {
            return false;
        }
        return this.displayFeatures.equals(((WindowLayoutInfoImpl) obj).displayFeatures);
    }

    @Override
    public final int hashCode() {
        return this.displayFeatures.hashCode();
    }

    @Override
    public final String toString() {
        return CollectionFormatting.joinToString(this.displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", 0, null, 56);
    }
}
