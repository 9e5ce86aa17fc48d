/*
 * Immutable holder that keeps a timestamp callback, a media chunk and its chunk metadata together,
 * so the three travel as one object. References are stored as given, with no null checks.
 */
package unnamed;

public final class DependencyHolder {

    public final TimestampCallback timestampCallback;
    public final MediaChunk mediaChunk;
    public final ChunkMetadata chunkMetadata;

    public DependencyHolder(TimestampCallback timestampCallback, MediaChunk mediaChunk, ChunkMetadata chunkMetadata) {
        this.timestampCallback = timestampCallback;
        this.mediaChunk = mediaChunk;
        this.chunkMetadata = chunkMetadata;
    }
}
