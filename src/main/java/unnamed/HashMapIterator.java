/*
 * Fail-fast walk over HashMapImpl's entry list, which starts after header and ends when it wraps
 * back to header. nextNode compares modCount with the value captured at creation. remove deletes
 * the last returned node and resyncs that count, so only removals made through this iterator are
 * tolerated.
 */
package unnamed;

import java.util.Iterator;

public abstract class HashMapIterator implements Iterator {
    public HashMapNode next;
    public int expectedModCount;
    public HashMapNode lastReturned;
    public final HashMapImpl map;

    public HashMapIterator(HashMapImpl hashmap) {
        this.map = hashmap;
        this.next = hashmap.header.next;
        this.lastReturned = null;
        this.expectedModCount = hashmap.modCount;
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.map.header;
    }

    public final HashMapNode nextNode() {
        HashMapNode entry = this.next;
        HashMapImpl hashMapImpl = this.map;
        if (entry != hashMapImpl.header) {
            if (hashMapImpl.modCount == this.expectedModCount) {
                this.next = entry.next;
                this.lastReturned = entry;
                return entry;
            }
            ConcurrentModifications.throwConcurrentModification();
            return null;
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        HashMapNode entry = this.lastReturned;
        if (entry != null) {
            HashMapImpl hashMapImpl = this.map;
            hashMapImpl.removeNode(entry, true);
            this.lastReturned = null;
            this.expectedModCount = hashMapImpl.modCount;
            return;
        }
        // remove works once per returned node; calling it again, or before any nextNode, reaches
        // Unreachable.fail.
        Unreachable.fail();
    }
}
