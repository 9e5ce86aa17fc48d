/*
 * List type marked as RandomAccess, adding a slice operation that takes an index and returns
 * another such list.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList<E>
    extends List<E>, RandomAccess {

    RandomAccessList<E> slice(int index);
}
