/*
 * Key object over a list of items; equality and hashing use the items alone.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListKey {
    public final ArrayList items;
    public final int tag;

    public ItemListKey(int tag, ArrayList list) {
        // The list is copied, so later edits to the caller's list don't change this key.
        this.items = new ArrayList(list);
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ItemListKey) {
            ItemListKey itemListKey = (ItemListKey) obj;
            // tag is ignored here, so keys with different tags but equal item lists compare equal.
            if (this.items.equals(itemListKey.items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1237 ^ this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + String.valueOf(this.items) + " }";
    }
}
