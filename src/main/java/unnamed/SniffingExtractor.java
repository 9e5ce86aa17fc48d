/*
 * Describes a media extractor that checks a byte stream with sniff and reads from it into an
 * ExtractorOutput, with seek and release for position and cleanup. By default it reports no sniff
 * failure details, as an empty list, and names itself as its underlying implementation.
 */
package unnamed;

import androidx.media3.extractor.ExtractorOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;

public interface SniffingExtractor {
    default List getSniffFailureDetails() {
        ImmutableListIterator emptyIterator = ImmutableListBase.EMPTY_ITERATOR;
        return ImmutableArray.EMPTY;
    }

    default SniffingExtractor getUnderlyingImplementation() {
        return this;
    }

    void init(ExtractorOutput extractorOutput);

    int read(ByteStreamReader byteStreamReader, PositionHolder positionHolder)
            throws IOException;

    void release();

    void seek(long position, long timeUs);

    boolean sniff(ByteStreamReader byteStreamReader)
            throws EOFException, InterruptedIOException, InvalidContainerException,
            FormatException, HttpDataSourceException, TrackException,
            CodedException, StatusException;
}
