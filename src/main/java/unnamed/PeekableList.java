/*
 * List extension that adds peekValue, which takes no arguments and returns an Object.
 */
package unnamed;

import java.util.List;

public interface PeekableList extends List {
    Object peekValue();
}
