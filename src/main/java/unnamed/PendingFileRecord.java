/*
 * Mutable record of an output file with start and end times. Its setters return this so calls can
 * be chained.
 */
package unnamed;

import java.io.File;

public final class PendingFileRecord extends FileRecordBase {
    public Long endTime;
    public File outputFile;
    public Long startTime;

    public final Object setEndTime(long j) {
        this.endTime = Long.valueOf(j);
        return this;
    }

    public final Object clearStartTime() {
        // This sets the start time to 0 rather than null, so the field is non-null afterwards.
        this.startTime = 0L;
        return this;
    }
}
