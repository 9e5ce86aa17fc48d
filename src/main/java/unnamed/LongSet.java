/*
 * A growable array of longs that answers membership by linear scan.
 */
package unnamed;

public final class LongSet implements LongLookup {
    public long[] values;
    public int size;

    /**
     * Grows values to exactly i slots, copying the old contents; it does nothing when i is zero or
     * the array is already long enough, so it never shrinks.
     */
    public final void ensureCapacity(int i) {
        if (i != 0) {
            long[] current = this.values;
            if (current == null || current.length < i) {
                synchronized (this) {
                    long[] grown = new long[i];
                    long[] previous = this.values;
                    if (previous != null) {
                        System.arraycopy(previous, 0, grown, 0, previous.length);
                    }
                    this.values = grown;
                }
            }
        }
    }

    @Override // unnamed.LongLookup
    public final boolean contains(long j) {
        if (this.values == null) {
            return false;
        }
        // Only the first size entries count; slots beyond it are ignored even if nonzero.
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] == j) {
                return true;
            }
        }
        return false;
    }
}
