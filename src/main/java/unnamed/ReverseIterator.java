/*
 * Walks the owner's descriptor table forward from index 0 up to count, turns each slot into a
 * descriptor through its low five bits, and rejects removal.
 */
package unnamed;

import java.util.Iterator;

public final class ReverseIterator implements Iterator {
    public int index;
    public final MapEntrySetView2 owner;

    public ReverseIterator(MapEntrySetView2 owner) {
        this.owner = owner;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        DescriptorTable y = this.owner.map;
        return this.index < y.count;
    }

    @Override
    public final Object next() {
        DescriptorTable y = this.owner.map;
        // Masking with 31 keeps values 0 to 31, so slot 37 looks up descriptor 5.
        int slot = y.slots[this.index++];
        Object value = y.findDescriptor(slot & 31);
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
