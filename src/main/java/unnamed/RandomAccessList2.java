/*
 * An abstract AbstractBaseList marked RandomAccess, so callers may index it directly.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList2 extends AbstractBaseList implements RandomAccess {
}
