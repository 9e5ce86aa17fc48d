package unnamed;

/**
 * Two values kept for a later step. classId 21 is a pending format update of the media metrics
 * listener (this$0 the Format, val$videoEncoderSession the playback session id); for 14
 * val$videoEncoderSession is the Context a toast is shown in.
 */
public final class PendingPair {
    public final int classId;
    public final Object this$0;
    public final Object val$videoEncoderSession;

    public PendingPair(int classId, Object this$0, Object val$videoEncoderSession) {
        this.classId = classId;
        this.this$0 = this$0;
        this.val$videoEncoderSession = val$videoEncoderSession;
    }
}
