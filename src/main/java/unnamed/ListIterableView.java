/*
 * Iterable over an ObservableListHolder's items that returns a ReversedListIterator wrapped around
 * a list iterator positioned after the last element.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListIterableView implements Iterable {
    public final ObservableListHolder list;

    public ListIterableView(ObservableListHolder observableListHolder) {
        this.list = observableListHolder;
    }

    @Override
    public final Iterator iterator() {
        while (true) {
            ListIterator listIterator;
            try {
                CopyOnWriteArrayList items = this.list.items;
                // CopyOnWriteArrayList iterators read a snapshot, so later changes to items do not
                // affect an iterator already returned.
                listIterator = items.listIterator(items.size());
            } catch (IndexOutOfBoundsException ignored) {
                // the list shrank between size() and listIterator(); try again
                continue;
            }
            return new ReversedListIterator(listIterator);
        }
    }
}
