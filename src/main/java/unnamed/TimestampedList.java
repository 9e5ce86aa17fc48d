package unnamed;

import java.util.List;

/**
 * Wraps a list together with the time it was created.
 */
public final class TimestampedList {

    /** Time (ms since epoch) when this wrapper was created */
    public final long createdAt;

    /** The wrapped list */
    public final List items;

    public TimestampedList(List items) {
        this.items = items;
        // Uses wall-clock time, so it can jump if the device clock changes. The list is kept as
        // passed, not copied.
        this.createdAt = System.currentTimeMillis();
    }
}
