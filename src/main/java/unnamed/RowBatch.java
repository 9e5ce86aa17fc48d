/*
 * Holds a batch of rows, a count and a completion flag; the constructor's index argument is not
 * stored.
 */
package unnamed;

import java.util.ArrayList;

public final class RowBatch {
    public final boolean complete;
    public final int count;
    public final ArrayList rows;

    public RowBatch(int index, int count, ArrayList rows, boolean complete) {
        this.rows = rows;
        this.complete = complete;
        this.count = count;
    }
}
