package unnamed;

/**
 * The running state of loud-sound detection: when the current loud stretch began and was last
 * heard, when the last event was raised, and the smoothed level.
 */
public final class LevelTracker {
    public long firstTimestamp;
    public long lastTimestamp;
    public long eventTimestamp;
    public double level;
}
