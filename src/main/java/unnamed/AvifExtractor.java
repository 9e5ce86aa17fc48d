/*
 * Recognizes AVIF input and hands all decoding to one ImageTrackReader created with the
 * "image/avif" MIME type and -1 for both of its int arguments. init, read and seek pass straight
 * through to that reader, while sniff only peeks at the file header.
 */
package unnamed;

import androidx.media3.extractor.ExtractorOutput;
import java.io.InterruptedIOException;

/**
 * Extracts AV1 image data from AVIF.
 */
public final class AvifExtractor implements SniffingExtractor {

    private static final int BRAND_AVIF = 0x61766966; // "avif"

    public final ParsableByteArray scratch = new ParsableByteArray(4);
    public final ImageTrackReader reader = new ImageTrackReader(-1, -1, "image/avif");

    @Override
    public void init(ExtractorOutput output) {
        reader.init(output);
    }

    @Override
    public int read(ByteStreamReader input, PositionHolder seekPosition) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        return reader.read(input, seekPosition);
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public void seek(long position, long timeUs) {
        reader.seek(position, timeUs);
    }

    @Override
    public boolean sniff(ByteStreamReader input) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // skip size field
        input.advancePeek(4);
        // sniff reuses the shared 4-byte buffer, and rewinding it before each fill makes
        // readUnsignedInt decode exactly the bytes just copied in.
        var scratch = this.scratch;
        scratch.setPosition(0);
        input.fillBuffer(0, 4, scratch.data);
        if (scratch.readUnsignedInt() != 1718909296L) { // "ftyp"
            return false;
        }
        // Checks the major brand that follows the box type, relying on each fillBuffer call
        // supplying the next 4 peeked bytes.
        scratch.setPosition(0);
        input.fillBuffer(0, 4, scratch.data);
        final long majorBrand = scratch.readUnsignedInt();
        return majorBrand == BRAND_AVIF;
    }
}
