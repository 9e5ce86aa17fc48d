/*
 * Holds a copy-on-write list field and a static check that throws an exception built by
 * CastExceptions when a given list has any element.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry2 {
    public CopyOnWriteArrayList listeners;

    /** Throws if the list holds any element. */
    public static void ensureEmpty(List list) {
        // An empty list returns normally; a null list throws NullPointerException here.
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw CastExceptions.createClassCastException(iterator);
        }
    }
}
