package unnamed;

import java.util.RandomAccess;

/** Extends {@link AbstractBaseList} and marks the list as supporting {@link RandomAccess}. */
public abstract class AbstractRandomAccessList extends AbstractBaseList implements RandomAccess {
}
