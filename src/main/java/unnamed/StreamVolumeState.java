package unnamed;

/**
 * An audio stream's state before MuteController muted it, so that it can be put back.
 */
public final class StreamVolumeState {
    public boolean muted;
    public int volume;
    public boolean restore;
}
