package unnamed;

import java.util.RandomAccess;

/**
 * @param <E> The type of element held in this collection.
 */
public abstract class RandomAccessBaseList<E> extends l3 implements RandomAccess, tya {
}
