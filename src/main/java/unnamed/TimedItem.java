/*
 * A list of items ordered by timestamp.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedItem implements Comparable {

    /**
     * Defaults to Long.MIN_VALUE + 1, so an unset item sorts before any item with a larger
     * timestamp.
     */
    public long timestamp = -9223372036854775807L;
    public final ArrayList items = new ArrayList();

    @Override
    public final int compareTo(Object obj) {
        long time = this.timestamp;
        TimedItem other = (TimedItem) obj;
        long otherTime = other.timestamp;
        // Long.compare avoids the overflow that subtraction would cause; for example, 5 against 9
        // gives a negative result.
        return Long.compare(time, otherTime);
    }
}
