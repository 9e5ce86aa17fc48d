/*
 * Immutable value holding creation time, modification time and timescale, compared and hashed over
 * all three fields.
 */
package unnamed;

public final class Mp4Timestamp implements TimestampInfo {

    public final long creationTime;

    public final long modificationTime;

    public final long timescale;

    /**
     * Without a timescale, -1 is stored, so this equals a three-argument instance only if that one
     * was also given -1.
     */
    public Mp4Timestamp(long creationTime, long modificationTime) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        if (this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 17-and-31 combination, where 527 is 17 * 31; if all three field hashes
        // are 0, the result is 527 * 31 * 31 = 506447.
        return (((((LongHasher.hash(this.creationTime) + 527) * 31) + LongHasher.hash(this.modificationTime)) * 31) + LongHasher.hash(this.timescale));
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }

    public Mp4Timestamp(long j, long j2, long j3) {
        this.creationTime = j;
        this.modificationTime = j2;
        this.timescale = j3;
    }
}
