/*
 * Pairs a byte payload with a timestamp. Ordering uses only the timestamp, so payloads with the
 * same time compare as 0 whatever their data. Long.compare avoids the overflow that subtracting
 * two longs could cause.
 */
package unnamed;

public final class TimedPayload implements Comparable {
    public final long timestamp;
    public final byte[] data;

    public TimedPayload(long timestamp, byte[] data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public final int compareTo(Object o) {
        TimedPayload another = (TimedPayload) o;
        return Long.compare(this.timestamp, another.timestamp);
    }
}
