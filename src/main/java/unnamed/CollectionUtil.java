/*
 * Removes from a BaseSet every element found in a collection and reports whether the set changed,
 * choosing which side to iterate by comparing sizes.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class CollectionUtil {
    public static boolean removeAllFrom(BaseSet baseSet, Collection collection) {
        // Throws NullPointerException for a null collection before anything is removed.
        collection.getClass();
        if (collection instanceof SetBackedCollection2) {
            // The SetBackedCollection2 is swapped for its set form so the size test below can take
            // the lookup path.
            collection = ((SetBackedCollection2) collection).toSet();
        }
        // Iterate the smaller side when the other collection has fast lookups.
        if ((collection instanceof Set) && collection.size() > baseSet.size()) {
            // Example: a 3-element baseSet and a 10-element Set cost 3 lookups instead of 10
            // removals.
            Iterator it = baseSet.iterator();
            boolean changed = false;
            while (it.hasNext()) {
                if (collection.contains(it.next())) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
        boolean changed2 = false;
        for (Object obj : collection) {
            changed2 |= baseSet.remove(obj);
        }
        return changed2;
    }
}
