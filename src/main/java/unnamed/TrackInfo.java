/*
 * Immutable snapshot of a track's label, start offset, channel count and bitrates, copied from a
 * TrackInfoSource. Only lastPosition can change, and it starts at 0.
 */
package unnamed;

public final class TrackInfo {
    public final String label;
    public long lastPosition;
    public final long startOffset;
    public final int channelCount;
    public final long bitrate;
    public final long maxBitrate;

    public TrackInfo(TrackInfoSource source) {
        this.label = source.label;
        this.startOffset = source.startOffset;
        this.channelCount = source.channelCount;
        this.bitrate = source.bitrate;
        this.maxBitrate = source.maxBitrate;
    }
}
