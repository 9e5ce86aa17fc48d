/*
 * Receives extracted media for one track: a format, sample bytes read from a DataReader or a
 * ByteReader, and per-sample metadata of time, flags, size, offset and crypto data. The shorter
 * sampleData overloads pass 0 as sampleDataPart, and durationUs does nothing unless overridden.
 */
package unnamed;

import java.io.InterruptedIOException;

public interface TrackOutputSink {

    void format(DataSpec format);

    int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws InterruptedIOException, SourceException, SampleException, FormatReadException, LoadErrorException, StreamException, InputException;

    void sampleData(ByteReader data, int length, int sampleDataPart);

    void sampleMetadata(long timeUs, int flags, int size, int offset, ByteArrayKey cryptoData);

    default void durationUs(long durationUs) {

    }

    default void sampleData(ByteReader data, int length) {
        sampleData(data, length, 0);
    }

    default int sampleData(DataReader input, int length, boolean allowEndOfInput) throws InterruptedIOException, SourceException, SampleException, FormatReadException, LoadErrorException, StreamException, InputException {
        return sampleData(input, length, allowEndOfInput, 0);
    }
}
