/*
 * Wraps a list in a function-applying view, using the random-access kind only when the list
 * implements RandomAccess.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public abstract class ListViewFactory {
    public static AbstractList wrap(ApkFunction function, List list) {
        return list instanceof RandomAccess ? new RandomAccessListView(function, list) : new SequentialListView(function, list);
    }
}
