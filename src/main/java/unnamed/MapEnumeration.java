/*
 * Enumeration that counts its calls to nextElement: hasMoreElements holds while the count is below
 * 4, and each call returns a new empty HashMap.
 */
package unnamed;

import java.util.Enumeration;
import java.util.HashMap;

public final class MapEnumeration implements Enumeration {
    public int count;

    @Override
    public final boolean hasMoreElements() {
        int i = this.count;
        Slot[] slots = SlotTable.slots;
        return i < 4;
    }

    @Override
    public final Object nextElement() {
        this.count++;
        return new HashMap();
    }
}
