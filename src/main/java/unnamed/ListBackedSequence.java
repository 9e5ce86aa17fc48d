/*
 * An AbstractItemList over a given list whose iterators are new ListItemIterator instances over
 * its items.
 */
package unnamed;

import java.util.List;

public final class ListBackedSequence extends AbstractItemList {
    public ListBackedSequence(List list) {
        super(list);
    }

    @Override
    public final ListItemIterator createIterator() {
        return new ListItemIterator(this.items);
    }
}
