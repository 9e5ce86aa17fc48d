/*
 * Keeps CancelHook entries in a 1-based binary heap ordered by expiresAt, with slot 0 unused. Each
 * entry stores its array slot in heapIndex, and -1 marks an entry that is not in the heap.
 * Expirations are compared through their difference passed to LongCompare.compare, not through
 * their raw values. siftUp moves an entry toward the root. remove fills the emptied slot with the
 * last entry and then sifts it down, sifts it up, or leaves it in place.
 */
package unnamed;

public final class TimerHeap {

    public int size;

    public CancelHook[] heap;

    public final void siftUp(int startIndex, CancelHook timerState) {
        int index = startIndex;
        while (true) {
            int parentIndex = index >> 1;
            // Index 1 is the root, so a parent index of 0 ends the walk. From index 5 the parents
            // are 2, then 1.
            if (parentIndex == 0) {
                break;
            }
            CancelHook parent = this.heap[parentIndex];
            long parentExpiration = parent.expiresAt;
            long newExpiration = timerState.expiresAt;
            long diff = newExpiration - parentExpiration;
            if (LongCompare.compare(0L, diff) > 0) {
                // The parent moves down into the hole and the walk continues from the parent's old
                // slot. timerState itself is written only once, after the loop.
                parent.heapIndex = index;
                this.heap[index] = parent;
                index = parentIndex;
            } else {
                break;
            }
        }
        this.heap[index] = timerState;
        timerState.heapIndex = index;
    }

    public final void remove(CancelHook timerState) {
        int index = timerState.heapIndex;
        // Removing an entry whose heapIndex is -1 is a failed requirement and changes nothing.
        if (index == -1) {
            Preconditions2.fail("Failed requirement.");
            return;
        }
        
        // size is the index of the last entry, because slots start at 1.
        int lastIndex = this.size;
        CancelHook last = this.heap[lastIndex];
        
        timerState.heapIndex = -1;
        this.heap[lastIndex] = null;
        this.size = lastIndex - 1;
        
        // When the removed entry was the last one, no slot needs repair.
        if (timerState == last) {
            return;
        }
        
        long timerExpire = timerState.expiresAt;
        long lastExpire = last.expiresAt;
        // The last entry takes over the removed slot. Its expiration, compared with the removed
        // entry's, picks the direction: equal keeps it in place, one sign sifts it down through
        // the children, and the other sifts it up with siftUp.
        int compareResult = LongCompare.compare(0L, lastExpire - timerExpire);
        
        if (compareResult != 0) {
            if (compareResult < 0) {
                while (true) {
                    int leftChildIndex = index << 1;
                    int rightChildIndex = leftChildIndex + 1;
                    
                    CancelHook childToCompare;
                    
                    // With two children the earlier-expiring one is compared, and on a tie the
                    // right child is used. With only a left child that child is compared, and with
                    // no children the walk stops.
                    if (rightChildIndex <= this.size) {
                        CancelHook leftChild = this.heap[leftChildIndex];
                        CancelHook rightChild = this.heap[rightChildIndex];
                        long leftExpire = leftChild.expiresAt;
                        long rightExpire = rightChild.expiresAt;
                        if (LongCompare.compare(0L, rightExpire - leftExpire) >= 0) {
                            childToCompare = rightChild;
                        } else {
                            childToCompare = leftChild;
                        }
                    } else {
                        if (leftChildIndex > this.size) {
                            break;
                        }
                        childToCompare = this.heap[leftChildIndex];
                    }
                    
                    long childExpire = childToCompare.expiresAt;
                    long lastExpire2 = last.expiresAt;
                    long diff = childExpire - lastExpire2;
                    if (LongCompare.compare(0L, diff) > 0) {
                        // The child's heapIndex equals its slot, so it also serves as the next
                        // index to descend from.
                        int childParentIndex = childToCompare.heapIndex;
                        childToCompare.heapIndex = index;
                        this.heap[index] = childToCompare;
                        index = childParentIndex;
                    } else {
                        break;
                    }
                }
                this.heap[index] = last;
                last.heapIndex = index;
            } else {
                siftUp(index, last);
            }
        } else {
            // With an equal expiration the heap order around this slot still holds, so no sifting
            // is done.
            this.heap[index] = last;
            last.heapIndex = index;
        }
    }
}
