/*
 * Holds two ArrayLists by reference; the constructor stores them without copying.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair {

    public final ArrayList first;
    public final ArrayList second;

    public ListPair(ArrayList first, ArrayList second) {
        super();
        this.first = first;
        this.second = second;
    }
}
