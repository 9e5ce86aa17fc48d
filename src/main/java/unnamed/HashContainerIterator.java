/*
 * Index-based iterator over a HashCollection; subclasses choose through elementAt what each slot
 * yields. It walks indices 0 to size-1. Both next and remove first compare the map's modCount with
 * expectedModCount and throw on a mismatch.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.Iterator;

public abstract class HashContainerIterator implements Iterator {

    public int lastReturned;
    public final HashCollection map;
    public int expectedModCount;
    public int nextIndex;

    public abstract Object elementAt(int i);

    public HashContainerIterator(HashCollection map) {
        this.map = map;
        this.expectedModCount = map.modCount;
        // -1 marks the end, so an empty map reports no elements from the start.
        this.nextIndex = map.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        if (this.map.modCount == this.expectedModCount) {
            if (hasNext()) {
                int i = this.nextIndex;
                this.lastReturned = i;
                Object element = elementAt(i);
                int following = this.nextIndex + 1;
                // With size 3, the index after 2 would be 3, which is out of range, so nextIndex
                // becomes -1.
                this.nextIndex = following >= this.map.size ? -1 : following;
                return element;
            }
            Exceptions.throwNoSuchElement();
            return null;
        }
        ConcurrentModifications.throwConcurrentModification();
        return null;
    }

    @Override
    public final void remove() {
        if (this.map.modCount == this.expectedModCount) {
            Assertions.checkState(this.lastReturned >= 0, "no calls to next() since the last call to remove()");
            this.expectedModCount += 32;
            int i = this.lastReturned;
            this.map.remove(this.map.keyAt(i));
            // If iteration had already ended, -1 becomes -2, which hasNext still reads as
            // finished.
            this.nextIndex--;
            this.lastReturned = -1;
            return;
        }
        ConcurrentModifications.throwConcurrentModification();
    }
}
