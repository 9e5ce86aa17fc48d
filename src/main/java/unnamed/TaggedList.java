/*
 * Holds an int kind and a title together with a list of items; the list reference is stored as
 * given.
 */
package unnamed;

import java.util.ArrayList;

public final class TaggedList {
    public final int kind;
    public final ArrayList items;
    public final String title;

    public TaggedList(int kind, String title, ArrayList items) {
        this.kind = kind;
        this.title = title;
        this.items = items;
    }
}
