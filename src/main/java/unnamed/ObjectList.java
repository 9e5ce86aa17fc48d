/*
 * A List that also exposes a single element through getElement.
 */
package unnamed;

import java.util.List;

public interface ObjectList extends List {
    Object getElement();
}
