package unnamed;

import kotlin.collections.EmptyList;

public final class ExtractorsProvider implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        TimestampShift timestampShift = new TimestampShift(0L);
        ConstantList defaultList = ListConstants.EMPTY;
        ReaderFactory readerFactory = new ReaderFactory(0, EmptyList.INSTANCE);
        ParserFactory parserFactory = ParserFactories.DEFAULT;
        return new Extractor[]{new StreamExtractor(1, 1, parserFactory, timestampShift, readerFactory)};
    }
}
