/*
 * Immutable holder pairing a minimum and a maximum index with a sparse array of entries; it does
 * no checks between them.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseStateHolder {
    public final int minIndex;
    public final int maxIndex;
    public final SparseArray entries;

    public SparseStateHolder(int minIndex, int maxIndex, SparseArray entries) {
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
        this.entries = entries;
    }

}
