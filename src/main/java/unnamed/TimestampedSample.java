/*
 * Pairs a long timestamp with a SamplePayload; both fields are final and set once.
 */
package unnamed;

public final class TimestampedSample {

    public final long timestamp;

    public final SamplePayload payload;

    public TimestampedSample(long timestamp, SamplePayload payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
