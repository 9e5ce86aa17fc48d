/*
 * Raw-typed AbstractSet base that routes removeAll through CollectionUtil.removeAllFrom and keeps
 * the standard retainAll.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;

public abstract class BaseSet extends AbstractSet {
    @Override // java.util.AbstractSet, java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean removeAll(Collection collection) {
        return CollectionUtil.removeAllFrom(this, collection);
    }

    @Override // java.util.AbstractSet, java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean retainAll(Collection collection) {
        // Fails fast with NullPointerException when collection is null.
        collection.getClass();
        return super.retainAll(collection);
    }
}
