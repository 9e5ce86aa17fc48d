/*
 * Value pair of an event type, kept in one byte, and a timestamp, with value equality, a matching
 * hash and readable text.
 */
package unnamed;

public final class EventRecord {
    public final byte type;
    public final long timestamp;

    public EventRecord(int type, long timestamp) {
        // The int type is narrowed to a signed byte, so 300 is stored as 44 and 200 as -56.
        this.type = (byte) type;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof EventRecord) {
            EventRecord diff = (EventRecord) other;
            return this.type == diff.type && this.timestamp == diff.timestamp;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is (type ^ 1000003) * 1000003 XORed with the timestamp, folded to 32 bits by
        // XORing its high and low halves.
        int type = this.type ^ 1000003;
        long j = this.timestamp;
        return type * 1000003 ^ (((int)  (j ^ (j >>> 32))));
    }

    @Override
    public final String toString() {
        int i = this.type;
        long j = this.timestamp;
        StringBuilder sb = new StringBuilder();
        sb.append("EventRecord{eventType=");
        // Prints the stored byte, so a narrowed type shows its truncated value.
        sb.append(i);
        sb.append(", eventTimestamp=");
        sb.append(j);
        sb.append("}");
        return sb.toString();
    }
}
