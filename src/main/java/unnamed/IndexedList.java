/*
 * Random-access list type that adds sliceFrom, which takes a start index and returns another
 * IndexedList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList sliceFrom(int i);
}
