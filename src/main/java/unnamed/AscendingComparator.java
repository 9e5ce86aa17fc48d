/*
 * Orders objects, cast to kxc, by their int field b in ascending order.
 */
package unnamed;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((kxc) first).b - ((kxc) second).b;
    }
}
