/*
 * Removes from a RemovableCollection every element also held by another collection, unwrapping a
 * CollectionView first and choosing between two removal strategies; returns true if anything was
 * removed.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class CollectionRemovals {
    public static boolean removeAllFrom(final RemovableCollection impl, Collection<?> collection) {
        // getClass() here throws NullPointerException on a null argument before any work starts.
        collection.getClass();
        Collection<?> collection2;
        if (collection instanceof CollectionView) {
            collection2 = ((CollectionView) collection).unwrap();
        } else {
            collection2 = collection;
        }
        // A larger set is cheaper to probe from this side than to iterate
        if ((collection2 instanceof Set) && collection2.size() > impl.size()) {
            boolean z = false;
            Iterator<?> it = impl.iterator();
            while (it.hasNext()) {
                if (collection2.contains(it.next())) {
                    it.remove();
                    z = true;
                }
            }
            return z;
        }
        // Otherwise each argument element is removed one by one, and z2 records whether any single
        // remove reported a change.
        boolean z2 = false;
        for (Object obj : collection2) {
            boolean remove = impl.remove(obj);
            z2 |= remove;
        }
        return z2;
    }
}
