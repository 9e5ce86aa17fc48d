/*
 * Serialized form of a list that stores the items array; on deserialization, readResolve
 * substitutes the object that EmptyTracker.fromArray builds from that array.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedImmutableList implements Serializable {
    private static final long serialVersionUID = 0;
    public final Object[] items;

    public SerializedImmutableList(Object[] objArr) {
        this.items = objArr;
    }

    public Object readResolve() {
        return EmptyTracker.fromArray(this.items);
    }
}
