/*
 * Passes the given list unchanged to the do0 superclass constructor.
 */
package unnamed;

import java.util.List;

public abstract class AbstractObjectList extends do0 {
    public AbstractObjectList(List list) {
        super(list);
    }
}
