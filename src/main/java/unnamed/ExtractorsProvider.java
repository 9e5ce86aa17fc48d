/*
 * Factory that builds a new single StreamExtractor on each call, with a zero timestamp shift, a
 * reader factory with an empty list and the default parser factory.
 */
package unnamed;

import kotlin.collections.EmptyList;

public final class ExtractorsProvider implements ExtractorsFactory {
    @Override
    public final SniffingExtractor[] getExtractors() {
        TimestampShift timestampShift = new TimestampShift(0L);
        ConstantList defaultList = ListConstants.EMPTY;
        ReaderFactory readerFactory = new ReaderFactory(0, EmptyList.INSTANCE);
        ParserFactory parserFactory = ParserFactories.DEFAULT;
        return new SniffingExtractor[]{new StreamExtractor(1, 1, parserFactory, timestampShift, readerFactory)};
    }
}
