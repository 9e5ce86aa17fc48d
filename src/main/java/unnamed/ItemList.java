/*
 * Exposes a list as an ItemContainer, holding the caller's list itself rather than a copy.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList implements ItemContainer {
    public final ArrayList items;

    public ItemList(ArrayList items) {
        this.items = items;
    }
}
