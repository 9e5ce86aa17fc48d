/*
 * Abstract set base that changes bulk removal. removeAll picks which side to iterate by comparing
 * sizes, and retainAll only adds a null check before the AbstractSet behavior.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Set;

public abstract class FilteringSet extends AbstractSet{


    @Override
    public boolean removeAll(Collection collection) {
        // Calling getClass acts as a null check and throws NullPointerException for a null
        // argument.
        collection.getClass();
        if (collection instanceof MultisetView) {
            // A multiset view is replaced by its entry set, so the size comparison and contains
            // calls below work on that set.
            collection = ((ImmutableMultisetView) (MultisetView) collection).createEntrySet();
        }

        var modified = false;
        // Iterate over this set when the other set is larger.
        if ((collection instanceof Set) && (collection.size() > this.size())) {

            var iterator = this.iterator();
            while (iterator.hasNext()) {
                var next = iterator.next();
                if (collection.contains(next)){
                    iterator.remove();
                    modified = true;
                }
            }
            return modified;
        }

        // This path runs for a non-Set argument of any size, and for a Set no larger than this
        // one. It calls remove once per element, so a 2-element list against a 100-element set
        // makes 2 calls; the |= keeps modified true once any remove succeeds.
        var it = collection.iterator();
        while (it.hasNext()) {
            var next = it.next();
            modified |= this.remove(next);
        }
        return modified;
    }

    @Override
    public boolean retainAll(Collection collection) {
        // A null argument fails here with NullPointerException before AbstractSet.retainAll runs.
        collection.getClass();
        var typedCollection = (Collection<?>) collection;
        return super.retainAll((Collection) typedCollection);
    }
}
