/*
 * Iterable view over a given ArrayList; each iterator comes straight from the list, so changes to
 * the list show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemIterable implements Iterable {
    public final ArrayList items;

    public ItemIterable(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
