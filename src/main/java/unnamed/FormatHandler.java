/*
 * Declares a ranking, a support check and a ChunkWriter factory for TrackFormat values, with
 * DEFAULT as a shared factory.
 */
package unnamed;

public interface FormatHandler {
    DefaultCodecFactory DEFAULT = new DefaultCodecFactory();

    int getPriority(TrackFormat window);
    
    boolean supportsFormat(TrackFormat window);
    
    ChunkWriter createCodec(TrackFormat container);
}
