/*
 * Immutable time range built from a start, a duration and a list copied through
 * EmptyTracker.copyOf.
 */
package unnamed;

import java.util.List;

public final class TimeWindow {
    public final long durationUs;
    public final long endTimeUs;
    public final EmptyTracker periods;
    public final long startTimeUs;

    public TimeWindow(long j, long j2, List list) {
        this.periods = EmptyTracker.copyOf(list);
        this.startTimeUs = j;
        this.durationUs = j2;
        // The end is start plus duration, unless either equals -9223372036854775807, in which case
        // the end takes that value instead of a sum.
        this.endTimeUs = (j == -9223372036854775807L || j2 == -9223372036854775807L) ? -9223372036854775807L : j + j2;
    }
}
