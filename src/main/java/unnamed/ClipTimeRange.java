package unnamed;

import androidx.media3.common.util.Assertions;

public final class ClipTimeRange {

    public long startTimeUs;
    public long endTimeUs;
    public boolean hearingImpaired;
    public boolean forced;
    public boolean commentary;
    public boolean selectable;

    public ClipTimeRange() {
        // Long.MIN_VALUE marks an unset end. The int constructor instead leaves the end at 0.
        endTimeUs = Long.MIN_VALUE;
    }

    // Leaves every field at its default value.
    public ClipTimeRange(int i) {
    }

    /**
     * Sets the starting position of the clip
     *
     * @param startTimeUs The start time. Must be non-negative.
     */
    public final void setStartTimeUs(long startTimeUs) {
        Assertions.checkArgument(startTimeUs >= 0);
        this.startTimeUs = startTimeUs;
    }

    /**
     * Sets the ending position of the clip
     *
     * @param endTimeUs The end time. Must be {@link Long#MIN_VALUE} or non-negative.
     */
    public final void setEndTimeUs(long endTimeUs) {
        // Long.MIN_VALUE is the only negative end time accepted.
        Assertions.checkArgument(endTimeUs == Long.MIN_VALUE || endTimeUs >= 0);
        this.endTimeUs = endTimeUs;
    }

}
