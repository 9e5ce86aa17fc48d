/*
 * Set view over a DescriptorTable whose size is read live from the table's count field.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class MapEntrySetView2 extends AbstractSet {
    public final DescriptorTable map;

    public MapEntrySetView2(DescriptorTable descriptorTable) {
        this.map = descriptorTable;
    }

    public final Iterator iterator() {
        // Iteration is delegated to a ReverseIterator created with this view.
        return new ReverseIterator(this);
    }

    public final int size() {
        return this.map.count;
    }
}
