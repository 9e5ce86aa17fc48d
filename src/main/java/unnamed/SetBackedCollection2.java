/*
 * A Collection that can also provide its contents as a Set through toSet.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface SetBackedCollection2 extends Collection {
    Set toSet();
}
