/*
 * Extractor provider that returns one StreamExtractor built with a zero-offset timestamp adjuster,
 * the default format handler and empty settings.
 */
package unnamed;

public final class SingleExtractorFactory implements ExtractorArrayProvider {
    @Override
    public final SniffingExtractor[] getExtractors() {
        TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
        Object trackerDefault = EmptyTracker.DEFAULT;
        ExtractorSettings settings = new ExtractorSettings(0, ImmutableArray.EMPTY);
        return new SniffingExtractor[]{new StreamExtractor(1, 1, FormatHandler.DEFAULT, timestampAdjuster, settings)};
    }
}
