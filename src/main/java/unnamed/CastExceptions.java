package unnamed;

import java.util.Iterator;

/**
 * Where a list's element would be cast to a type this build no longer has, the next element is
 * taken and the cast's ClassCastException is returned for the caller to throw.
 */
public abstract class CastExceptions {

    public static ClassCastException createClassCastException(Iterator iterator) {
        Object element = iterator.next();
        return new ClassCastException(element == null ? "null" : element.getClass().getName());
    }
}
