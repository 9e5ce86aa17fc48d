/*
 * Abstract set base that sends removeAll to a shared helper and makes retainAll reject a null
 * collection up front through getClass.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;

public abstract class SetBase extends AbstractSet {

    @Override
    public boolean removeAll(Collection collection) {
        return SetOperations.removeAll(this, collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        collection.getClass();
        return super.retainAll(collection);
    }
}
