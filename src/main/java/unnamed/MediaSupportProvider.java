package unnamed;

public interface MediaSupportProvider {
    MediaCapability create(String input);

    ReadOnlyList getSupportedSampleMimeTypes(int i);

    boolean supportsWritingNegativeTimestampsInEditList();
}
