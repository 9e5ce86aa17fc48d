/*
 * Navigable set of a map's keys, tied to a SupplierListMultimap. Lookups such as ceiling, floor,
 * higher and lower go straight to the backing NavigableMap's key methods. The head, tail, sub and
 * descending views wrap the matching sub-map in a new NavigableKeySet with the same multimap, so
 * each view reads the same underlying map.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class NavigableKeySet extends AbstractSetView implements NavigableSet {

    public final SupplierListMultimap multimap;

    public NavigableKeySet(SupplierListMultimap multimap, NavigableMap map) {
        super(multimap, map);
        this.multimap = multimap;
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        // The one-argument form excludes toElement, as the SortedSet contract requires.
        return headSet(toElement, false);
    }

    @Override
    public final NavigableMap backingMap() {
        return (NavigableMap) super.map;
    }

    @Override
    public final Object ceiling(Object e) {
        return backingMap().ceilingKey(e);
    }

    @Override
    public final Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        NavigableMap descendingMap = backingMap().descendingMap();
        // Applying descendingSet twice wraps the descending map's own descending map, giving
        // ascending order again.
        return new NavigableKeySet(multimap, descendingMap);
    }

    @Override
    public final Object floor(Object e) {
        return backingMap().floorKey(e);
    }

    @Override
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        NavigableMap headMap = backingMap().headMap(toElement, inclusive);
        return new NavigableKeySet(multimap, headMap);
    }

    @Override
    public final Object higher(Object e) {
        return backingMap().higherKey(e);
    }

    @Override
    public final Object lower(Object e) {
        return backingMap().lowerKey(e);
    }

    @Override
    public final Object pollFirst() {
        // Returns null on an empty set; otherwise it removes the first key through the iterator,
        // whose type must be KeyIterator for this cast to hold.
        KeyIterator it = (KeyIterator) iterator();
        if (it.hasNext()) {
            Object first = it.next();
            it.remove();
            return first;
        }
        return null;
    }

    @Override
    public final Object pollLast() {
        // Iterates the descending view, so the first element is the greatest key, and removes it
        // through that view's iterator.
        Iterator it = descendingIterator();
        if (it.hasNext()) {
            Object last = it.next();
            it.remove();
            return last;
        }
        return null;
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap subMap = backingMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new NavigableKeySet(multimap, subMap);
    }

    @Override
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        NavigableMap tailMap = backingMap().tailMap(fromElement, inclusive);
        return new NavigableKeySet(multimap, tailMap);
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        // The two-argument forms include the lower bound and exclude the upper bound, so subSet(1,
        // 5) yields keys from 1 up to but not including 5.
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return tailSet(fromElement, true);
    }
}
