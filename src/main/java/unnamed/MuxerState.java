package unnamed;

/**
 * The muxer track of one RAW export. The track is added, and the muxer started, on the encoder's
 * first output format change.
 */
public final class MuxerState {
    public int track;
    public boolean started;
}
