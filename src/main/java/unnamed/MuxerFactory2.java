/*
 * Creates a SampleMuxer for a path and reports supported sample MIME types.
 */
package unnamed;

public interface MuxerFactory2 {
    SampleMuxer create(String path);

    EmptyTracker getSupportedSampleMimeTypes(int trackType);

    boolean supportsWritingNegativeTimestampsInEditList();
}
