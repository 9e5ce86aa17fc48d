package unnamed;

/**
 * Two values kept for a later step. classId 21 is a pending format update of the media metrics
 * listener (first the Format, second the playback session id); for 14 second is the Context a
 * toast is shown in.
 */
public final class PendingPair {
    public final int classId;
    public final Object first;
    public final Object second;

    public PendingPair(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }
}
