/*
 * Reads a list element counted back from the end: with three elements, distance 1 gives index 2.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListAccessor {
    /**
     * Returns {@code list.get(list.size() - distanceFromEnd)}.
     */

    public static Object getFromEnd(int distanceFromEnd, ArrayList list) {
        return list.get(list.size() - distanceFromEnd);
    }
}
