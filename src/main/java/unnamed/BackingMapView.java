/*
 * Set view over an ImmutableMapBase that iterates through its list form: createAsList wraps this
 * view in an ImmutableEntrySet, and both iterator methods start that list's iterator at index
 * zero.
 */
package unnamed;

import java.util.Iterator;

public final class BackingMapView extends ImmutableSetBase {
    public final ImmutableMapBase backingMap;

    public BackingMapView(ImmutableMapBase backingMap) {
        this.backingMap = backingMap;
    }

    @Override
    public final ReadOnlyListIterator listIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final EmptyTracker createAsList() {
        return new ImmutableEntrySet(this);
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
