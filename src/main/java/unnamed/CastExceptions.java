package unnamed;

import java.util.Iterator;

/**
 * For a list that must be empty: takes its next element and returns a ClassCastException naming
 * the element's class, for the caller to throw.
 */
public abstract class CastExceptions {

    public static ClassCastException createClassCastException(Iterator iterator) {
        Object element = iterator.next();
        return new ClassCastException(element == null ? "null" : element.getClass().getName());
    }
}
