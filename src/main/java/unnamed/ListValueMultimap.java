/*
 * Multimap that keeps each key's values in a List made by createCollection and stored in the
 * inherited map, with totalSize counting values across all keys. get returns a wrapper view over a
 * key's list, and put adds one value.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public abstract class ListValueMultimap extends MultimapData implements ListProvider {
    private static final long serialVersionUID = 6588350623831699109L;

    public ListValueMultimap(Map map) {
        super(map);
    }

    @Override
    public final List get(Object obj) {
        Collection collection = (Collection) this.map.get(obj);
        // A missing key gets a fresh empty list, which get itself does not store in the map.
        List list = (List) (collection == null ? createCollection() : collection);
        if (list instanceof RandomAccess) {
            return new WrappedRandomAccessList(this, obj, list, null);
        }
        return new WrappedCollection(this, obj, list, null);
    }

    @Override
    public final boolean put(Object obj, Object obj2) {
        Collection collection = (Collection) this.map.get(obj);
        if (collection == null) {
            Collection created = createCollection();
            // The new list enters the map only after its first add succeeds, so put never leaves a
            // key mapped to an empty list.
            if (created.add(obj2)) {
                this.totalSize++;
                this.map.put(obj, created);
                return true;
            }
            AppLog.report("New Collection violated the Collection spec");
            return false;
        } else if (collection.add(obj2)) {
            this.totalSize++;
            return true;
        } else {
            return false;
        }
    }
}
