/*
 * Presents the nodes of a SortedNodeMap as a set of Map.Entry objects, backed directly by the map.
 * Size, clearing and iteration go straight to the map. contains and remove find the node by key
 * and then compare values, so an entry counts only when both key and value match.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSet {
    public final SortedNodeMap map;

    public EntrySet(SortedNodeMap map) {
        super();
        this.map = map;
    }

    @Override
    public int size() {
        // The size is read from the map's nodeCount, so it follows later inserts and removals
        // without a copy.
        return this.map.nodeCount;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public Iterator iterator() {
        return new NodeEntryIterator(this.map);
    }

    @Override
    public boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            SortedNodeMap map = this.map;
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            MapNode match = null;
            MapNode node;
            // A null key never matches. A ClassCastException from findNode, thrown for a key the
            // map cannot compare, is treated as absent rather than passed on.
            if (key != null) {
                try {
                    node = map.findNode(key, false);
                } catch (ClassCastException e) {
                    node = null;
                }
            } else {
                node = null;
            }

            if (node != null) {
                Object value = node.value;
                Object entryValue = entry.getValue();
                // The value test is null-safe: two null values match, and otherwise equals
                // decides.
                if (value == entryValue || value != null && value.equals(entryValue)) {
                    match = node;
                }
            }

            if (match != null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean remove(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            SortedNodeMap map = this.map;
            MapNode match = null;
            MapNode node;
            // The lookup is the same as in contains: null keys and keys that cannot be compared
            // are treated as absent.
            if (key != null) {
                try {
                    node = map.findNode(key, false);
                } catch (ClassCastException e) {
                    node = null;
                }
            } else {
                node = null;
            }

            if (node != null) {
                Object value = node.value;
                Object entryValue = entry.getValue();
                if (value == entryValue || value != null && value.equals(entryValue)) {
                    match = node;
                }
            }

            // The node is removed only when the value matched too, so an entry with the right key
            // but a different value leaves the map unchanged and returns false.
            if (match != null) {
                map.removeNode(match, true);
                return true;
            }
        }

        return false;
    }
}
