/*
 * Wraps a single list, stored exactly as passed to the constructor.
 */
package unnamed;

import java.util.List;

public final class ItemListHolder {
    public final List items;

    public ItemListHolder(List items) {
        this.items = items;
    }
}
