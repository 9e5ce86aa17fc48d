package unnamed;

/**
 * A queued sample and the FragmentedMp4Writer track it belongs to.
 */
public final class TrackSample {
    public final int track;
    public final QueuedSample sample;

    public TrackSample(int track, QueuedSample sample) {
        this.track = track;
        this.sample = sample;
    }
}
