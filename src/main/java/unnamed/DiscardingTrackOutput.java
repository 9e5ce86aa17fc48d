/*
 * Consumes track data without keeping it: format and sample metadata are ignored, and sample bytes
 * are read into a scratch buffer or skipped.
 */
package unnamed;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;
import java.io.IOException;

public final class DiscardingTrackOutput implements TrackOutput {
    public final byte[] buffer = new byte[4096];

    @Override
    public void format(Format format) {
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        byte[] scratch = this.buffer;
        // Reads at most 4096 bytes per call, so for a length of 10000 the caller gets 4096 back
        // and must call again for the rest.
        int read = input.read(scratch, 0, Math.min(scratch.length, length));
        if (read != -1) {
            return read;
        }
        // End of input returns -1 only when allowed; otherwise StreamErrors.onUnexpectedEnd runs
        // and 0 is returned.
        if (allowEndOfInput) {
            return -1;
        }
        StreamErrors.onUnexpectedEnd();
        return 0;
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
    }
}
