/*
 * A List view over one key's collection in a map of collections, keeping the shared total size and
 * the map in step. Adding to an empty view stores its collection in the map, and emptying it
 * removes the key. Before a read or write, most methods call refreshDelegate, which picks up a
 * collection stored in the map after this view's own one was emptied. subList hands its views the
 * top-level view as parent, so map writes and staleness checks go through that view.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedCollection extends AbstractCollection implements List {

    /**
     * owner and root are the same object, and methods use either one to update the shared total
     * size.
     */
    public final CollectionRoot owner;
    public final CollectionRoot root;
    public final Object key;
    /**
     * Only refreshDelegate on a top-level view replaces this. A subview keeps the sublist it was
     * made with.
     */
    public Collection delegate;
    public final WrappedCollection parent;
    /**
     * The parent's delegate as it was at construction. If the parent later switches collections,
     * refreshDelegate reports a concurrent modification, because this sublist no longer views the
     * live one.
     */
    public final Collection parentDelegate;

    public WrappedCollection(CollectionRoot root, Object key, List delegate, WrappedCollection parent) {
        this.root = root;
        this.owner = root;
        this.key = key;
        this.delegate = delegate;
        this.parent = parent;
        this.parentDelegate = (parent == null) ? null : parent.delegate;
    }

    /**
     * Adds the element; if the collection was empty before, stores it in the map.
     */
    @Override
    public final boolean add(Object value) {
        // Refreshing first makes the add go to a collection already stored for the key, not an
        // orphaned empty one. For example, the first add to an empty key stores the collection in
        // the map and raises the total by 1; later adds only raise the total.
        refreshDelegate();
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed) {
            root.size = root.size + 1;
            if (wasEmpty) {
                storeInMap();
            }
        }
        return changed;
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        // size() refreshes the delegate before the cast below. The total changes by the measured
        // size difference.
        int oldSize = size();
        List delegateList = (List) delegate;
        boolean changed = delegateList.addAll(index, c);
        if (changed) {
            int newSize = delegate.size();
            owner.size += (newSize - oldSize);
            // An old size of 0 means the key was absent from the map, so the collection, now
            // non-empty, is stored.
            if (oldSize == 0) {
                storeInMap();
            }
        }
        return changed;
    }

    /**
     * Only the top-level view writes to the map, under its key, with its whole collection. A
     * subview's first element is stored through its parent.
     */
    public final void storeInMap() {
        if (parent != null) {
            parent.storeInMap();
        } else {
            root.map.put(key, delegate);
        }
    }

    /**
     * If the delegate collection has been removed because it became empty, re-populates delegate with
     * the result of {@code map.get(key)}.
     *
     * <p>For a subcollection, refreshes the ancestor instead and reports a concurrent change when the
     * ancestor's delegate has been replaced.
     */
    public final void refreshDelegate() {
        if (parent != null) {
            parent.refreshDelegate();
            if (parent.delegate != parentDelegate) {
                Guard.concurrentModification();
            }
        } else {
            // Only an empty delegate is swapped, and only for a collection the map holds under the
            // key, so every view of the key sees the same elements.
            if (delegate.isEmpty()) {
                var valueFromMap = (Collection) root.map.get(key);
                // replace delegate by new collection from map, if any value was found
                if (valueFromMap != null) {
                    delegate = valueFromMap;
                }
            }
        }
    }

    @Override
    public final void clear() {
        int oldSize = size(); // calls refreshDelegate
        if (oldSize == 0) {
            return;
        }
        delegate.clear();
        // The total drops by the full old size, because every element of this view is gone.
        root.size -= oldSize;
        removeFromMapIfEmpty();
    }

    @Override
    public final boolean contains(Object o) {
        refreshDelegate();
        return delegate.contains(o);
    }

    @Override
    public final boolean containsAll(Collection c) {
        refreshDelegate();
        return delegate.containsAll(c);
    }

    /**
     * If collection is empty, removes it from {@code map}. Call when the size of this collection, or
     * any of its ancestors, may have decreased.
     */
    public final void removeFromMapIfEmpty() {
        if (parent != null) {
            parent.removeFromMapIfEmpty();
        } else if (delegate.isEmpty()) {
            root.map.remove(key);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        refreshDelegate();
        return delegate.equals(object);
    }

    @Override
    public final Object get(int index) {
        refreshDelegate();
        return ((List) delegate).get(index);
    }

    @Override
    public final int hashCode() {
        refreshDelegate();
        return delegate.hashCode();
    }

    @Override
    public final int indexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).indexOf(o);
    }

    @Override
    public final Iterator iterator() {
        refreshDelegate();
        return new WrappedIterator(this);
    }

    @Override
    public final int lastIndexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).lastIndexOf(o);
    }

    @Override
    public final ListIterator listIterator() {
        refreshDelegate();
        return new WrappedListIterator(this);
    }

    @Override
    public final boolean remove(Object o) {
        refreshDelegate();
        boolean changed = delegate.remove(o);
        if (changed) {
            // remove(Object) removes a single occurrence, so the total drops by exactly 1.
            root.size = root.size - 1;
            removeFromMapIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean removeAll(Collection removedObjects) {
        if (removedObjects.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls refreshDelegate
        // Sizes are compared because removeAll drops every equal element. For example, removing
        // [a] from [a, b, a] lowers the total by 2.
        boolean changed = delegate.removeAll(removedObjects);
        if (changed) {
            int newSize = delegate.size();
            root.size = root.size + (newSize - oldSize);
            removeFromMapIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection c) {
        // getClass() forces a NullPointerException for a null argument before anything changes.
        c.getClass();
        int oldSize = size(); // calls refreshDelegate
        boolean changed = delegate.retainAll(c);
        if (changed) {
            int newSize = delegate.size();
            root.size = root.size + (newSize - oldSize);
            removeFromMapIfEmpty();
        }
        return changed;
    }

    @Override
    public final Object set(int index, Object element) {
        refreshDelegate();
        // set keeps the size, so neither the total nor the map changes.
        return ((List) delegate).set(index, element);
    }

    @Override
    public final int size() {
        refreshDelegate();
        return delegate.size();
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        refreshDelegate();
        List subDelegate = ((List) delegate).subList(fromIndex, toIndex);
        // A sublist of a sublist also gets the top view as parent, so there is at most one level
        // of parents. The RandomAccess subtype is chosen when the backing sublist supports it.
        var parentRef = (parent == null) ? this : parent;
        return (subDelegate instanceof RandomAccess) ? new WrappedRandomAccessList(owner, key, subDelegate, parentRef) : new WrappedCollection(owner, key, subDelegate, parentRef);
    }

    @Override
    public final String toString() {
        refreshDelegate();
        return delegate.toString();
    }

    @Override
    public final ListIterator listIterator(int i) {
        refreshDelegate();
        return new WrappedListIterator(this, i);
    }

    @Override
    public final Object remove(int index) {
        refreshDelegate();
        Object value = ((List) delegate).remove(index);
        // An invalid index throws from List.remove before the total changes.
        owner.size = owner.size - 1;
        removeFromMapIfEmpty();
        return value;
    }

    @Override
    public final void add(int index, Object value) {
        refreshDelegate();
        // The emptiness check comes before the insert, so the collection is stored in the map only
        // on the step from empty to one element.
        boolean wasEmpty = delegate.isEmpty();
        ((List) delegate).add(index, value);
        owner.size = owner.size + 1;
        if (wasEmpty) {
            storeInMap();
        }
    }

    @Override
    public final boolean addAll(Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls refreshDelegate
        boolean changed = delegate.addAll(c);
        if (changed) {
            int newSize = delegate.size();
            // The measured difference is applied, so the total grows only by the elements actually
            // added.
            root.size += (newSize - oldSize);
            if (oldSize == 0) {
                storeInMap();
            }
        }
        return changed;
    }
}
