/*
 * Names an operation that takes two lists and reports its own name.
 */
package unnamed;

import java.util.List;

public interface NamedListUpdater {
    void update(List list, List list2);
    String getName();
}
