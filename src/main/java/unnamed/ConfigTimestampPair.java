/*
 * Immutable pairing of a TimestampCallback with a time value in milliseconds.
 */
package unnamed;

public final class ConfigTimestampPair {
    public final TimestampCallback config;
    public final long timeMillis;

    public ConfigTimestampPair(TimestampCallback callback, long j) {
        this.config = callback;
        this.timeMillis = j;
    }
}
