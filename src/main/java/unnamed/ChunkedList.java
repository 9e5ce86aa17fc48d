/*
 * Random-access List contract that adds slice, which returns another ChunkedList for a given
 * index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ChunkedList extends List, RandomAccess {
    ChunkedList slice(int index);
}
