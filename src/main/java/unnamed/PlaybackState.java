package unnamed;

/**
 * A listing's recent playback health: failed recently, or played since its last failure.
 */
public final class PlaybackState {
    public final boolean unhealthy;
    public final boolean healthy;

    public PlaybackState(boolean unhealthy, boolean healthy) {
        this.unhealthy = unhealthy;
        this.healthy = healthy;
    }
}
