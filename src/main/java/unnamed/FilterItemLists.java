package unnamed;

import java.util.ArrayList;

/**
 * Fills the filter rows.
 */
public final class FilterItemLists {
    public static void add(int type, String name, ArrayList items) {
        items.add(new FilterItem(name, type));
    }
}
