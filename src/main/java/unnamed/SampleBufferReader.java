/*
 * Track output that consumes and discards sample data. Format and metadata calls do nothing.
 * Byte-reader data is skipped, and byte-source data is read into a 4096-byte scratch buffer that
 * is then ignored.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class SampleBufferReader implements TrackOutputSink {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void format(TrackFormat trackFormat) {
    }

    @Override
    public final void sampleData(ByteReader byteReader, int i, int i2) {
        byteReader.skipBytes(i);
    }

    @Override
    public final void sampleMetadata(long j, int i, int i2, int i3, ByteArrayKey byteArrayKey) {
    }

    @Override
    public final int sampleData(ByteSource byteSource, int i, boolean z, int i2) throws InterruptedIOException, InvalidContainerException, FormatException, HttpSourceException, TrackException, CodedException, StatusException {
        byte[] bArr = this.buffer;
        // Reads at most one buffer's worth per call. With i of 10000, up to 4096 bytes are read,
        // so callers must loop.
        int read = byteSource.read(bArr, 0, Math.min(bArr.length, i));
        if (read != -1) {
            return read;
        }
        // At end of input it returns -1 only when the flag allows end of input. Otherwise it calls
        // ReadChecks.checkEnd and returns 0.
        if (z) {
            return -1;
        }
        ReadChecks.checkEnd();
        return 0;
    }
}
