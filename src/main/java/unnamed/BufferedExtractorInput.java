/*
 * Buffered byte source over a media3 DataReader that lets callers look ahead without consuming.
 * Bytes that have been looked at but not consumed sit at the front of buffer. bufferLimit counts
 * them, bufferPosition is the look-ahead offset inside them, and position is the stream offset of
 * buffer[0]. Consuming calls take buffered bytes first, shift the rest to the front through
 * trimBuffer and reset the look-ahead to zero. Peeking calls grow the buffer and fill it from the
 * source. Every source read goes through readFromSource, which checks for thread interruption and
 * decides how end of input is reported.
 */
package unnamed;

import androidx.media3.common.DataReader;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedExtractorInput implements ByteStreamReader {
    public final DataReader dataReader;
    /**
     * Stream offset of the first unconsumed byte; only consuming calls advance it.
     */
    public long position;
    public final long streamLength;
    /**
     * Starts at 64 KiB. ensureBufferCapacity grows it, and trimBuffer may replace it with a
     * smaller array.
     */
    public byte[] buffer;
    /**
     * 4 KiB sink for discarded bytes, so skipping needs no new allocation.
     */
    public final byte[] scratch;
    /**
     * Count of valid bytes in buffer, covering stream offsets from position onward.
     */
    public int bufferLimit;
    /**
     * Look-ahead offset into buffer; getPeekPosition adds it to position.
     */
    public int bufferPosition;

    static {
        NativeLibLoader.register("media3.extractor");
    }

    public BufferedExtractorInput(DataReader dataReader, long position, long streamLength) {
        this.dataReader = dataReader;
        this.position = position;
        this.streamLength = streamLength;
        this.buffer = new byte[65536];
        this.scratch = new byte[4096];
    }

    @Override
    public final void fillBuffer(int offset, int length, byte[] target) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Goes through readFullyOrEnd, which peeks. The bytes are copied, position does not move,
        // and end of input is not allowed.
        this.readFullyOrEnd(target, offset, length, false);
    }

    @Override
    public final int readBuffer(int offset, int length, byte[] target) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Looks ahead without consuming. If unread buffered bytes exist past the look-ahead, it
        // returns up to length of them with no source read. Otherwise it does one source read
        // appended at bufferPosition, which may be shorter than length, or -1 at end of input.
        this.ensureBufferCapacity(length);
        int available = this.bufferLimit - this.bufferPosition;
        int bytesRead;
        if (available == 0) {
            bytesRead = this.readFromSource(this.buffer, this.bufferPosition, length, 0, true);
            if (bytesRead == -1) {
                return -1;
            }
            this.bufferLimit += bytesRead;
        } else {
            bytesRead = Math.min(length, available);
        }

        System.arraycopy(this.buffer, this.bufferPosition, target, offset, bytesRead);
        this.bufferPosition += bytesRead;
        return bytesRead;
    }

    @Override
    public final boolean skipOptional(int length, boolean allowEndOfInput) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Buffered bytes are consumed first, then the rest is discarded into scratch, at most 4096
        // bytes per read. Example: length 10000 with 2000 buffered reads 4096 bytes (total 6096),
        // then 3904 (total 10000). The result is false only when nothing was buffered and the
        // source ended at once with end allowed.
        int skipped = Math.min(this.bufferLimit, length);
        this.trimBuffer(skipped);

        int total;
        byte[] scratchBuffer;
        // read into the start of the scratch buffer; the offset cancels out the bytes already counted
        for (total = skipped; total < length && total != -1; total = this.readFromSource(scratchBuffer, -total, Math.min(length, scratchBuffer.length + total), total, allowEndOfInput)) {
            scratchBuffer = this.scratch;
        }

        if (total != -1) {
            this.position += total;
        }

        return total != -1;
    }

    @Override
    public final boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Peeks length bytes, then copies the bytes just passed over, which end at bufferPosition;
        // position stays where it was.
        if (!this.peekOptional(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(this.buffer, this.bufferPosition - length, target, offset, length);
        return true;
    }

    @Override
    public final void resetPeek() {
        // Returns the look-ahead to position. Buffered bytes stay, so the next peek reads them
        // again without touching the source.
        this.bufferPosition = 0;
    }

    @Override
    public final boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Consumes: buffered bytes are copied first and trimmed away, the remainder is read
        // straight into target, and position moves by the total. Returns false only when nothing
        // was buffered and the source ended at once with end allowed.
        int fromBuffer = 0;
        if (this.bufferLimit != 0) {
            int copied = Math.min(this.bufferLimit, length);
            System.arraycopy(this.buffer, 0, target, offset, copied);
            this.trimBuffer(copied);
            fromBuffer = copied;
        }
        int readResult = fromBuffer;
        while (readResult < length && readResult != -1) {
            readResult = this.readFromSource(target, offset, length, readResult, allowEndOfInput);
        }
        if (readResult != -1) {
            this.position += readResult;
        }
        return readResult != -1;
    }


    @Override
    public final long getPeekPosition() {
        // Example: position 1000 with bufferPosition 50 gives 1050.
        return this.position + this.bufferPosition;
    }

    @Override
    public final long getLength() {
        // Returns whatever length the constructor received; it is never checked against the data
        // read.
        return this.streamLength;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final void advancePeek(int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // End of input is not allowed here, so a short source takes the unexpected-end path in
        // readFromSource rather than returning false.
        this.peekOptional(length, false);
    }

    @Override
    public final int skipBytes(int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Serves only buffered bytes if any exist. Only with an empty buffer does it read once, up
        // to 4096 bytes, into scratch. The result can be fewer than length, or -1 at end of input.
        int skipped = Math.min(this.bufferLimit, length);
        this.trimBuffer(skipped);
        if (skipped == 0) {
            byte[] scratchBuffer = this.scratch;
            int readLength = Math.min(length, scratchBuffer.length);
            skipped = this.readFromSource(scratchBuffer, 0, readLength, 0, true);
        }

        if (skipped != -1) {
            this.position += skipped;
        }

        return skipped;
    }

    @Override
    public final void skipFully(int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        this.skipOptional(length, false);
    }

    @Override
    public final boolean peekOptional(int length, boolean allowEndOfInput) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Loops until at least length bytes lie past bufferPosition, each read appending after the
        // bytes already counted and updating bufferLimit; then the look-ahead moves by length.
        // Example: bufferPosition 0, bufferLimit 100 and length 300 read into buffer[100..300) and
        // set bufferLimit to 300. If enough bytes are already there, the loop is skipped and
        // bufferLimit is kept.
        this.ensureBufferCapacity(length);
        int available = this.bufferLimit - this.bufferPosition;

        int total;
        for (total = available; total < length; this.bufferLimit = this.bufferPosition + total) {
            total = this.readFromSource(this.buffer, this.bufferPosition, length, total, allowEndOfInput);
            if (total == -1) {
                return false;
            }
        }

        this.bufferPosition += length;
        return true;
    }

    public final void ensureBufferCapacity(int neededBytes) {
        // Room is measured past the look-ahead, not past bufferLimit. The doubled size goes to
        // ThreadUtil.constrainValue with requiredSize plus 64 KiB and requiredSize plus 512 KiB,
        // and the contents are copied into an array of the size it returns.
        int requiredSize = this.bufferPosition + neededBytes;
        int currentSize = this.buffer.length;
        if (requiredSize > currentSize) {
            int newBufferSize1 = ThreadUtil.constrainValue(currentSize << 1,
                    65536 + requiredSize, requiredSize + 524288);
            this.buffer = Arrays.copyOf(this.buffer, newBufferSize1);
        }
    }

    public final int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Interruption is checked before every read, so a cancelled thread stops with
        // InterruptedIOException between reads.
        if (Thread.interrupted()) {
            throw new InterruptedIOException();
        } else {
            // Reads after the bytes already counted and returns the running total, so callers loop
            // until it reaches length.
            int bytesRead = this.dataReader.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
            if (bytesRead == -1) {
                // -1 is reported only on the first read of a request with end of input allowed. An
                // end part-way through, or when end is not allowed, goes to
                // EndOfInputHandler.onUnexpectedEnd, and the method then returns 0.
                if (bytesAlreadyRead == 0 && allowEndOfInput) {
                    return -1;
                } else {
                    EndOfInputHandler.onUnexpectedEnd();
                    return 0;
                }
            } else {
                return bytesAlreadyRead + bytesRead;
            }
        }
    }

    public final void trimBuffer(int length) {
        // Drops the first length bytes, moves the rest to the front and puts the look-ahead back
        // to 0.
        int remaining = this.bufferLimit - length;
        this.bufferLimit = remaining;
        this.bufferPosition = 0;
        byte[] buf = this.buffer;
        int threshold = buf.length - 524288;
        byte[] newBuffer;
        // Shrinks when the remainder is more than 512 KiB below the array size. Example: a 1 MiB
        // array keeping 10000 bytes is replaced by one of 75536. With the initial 64 KiB array the
        // threshold is negative, so it never shrinks.
        if (remaining < threshold) {
            newBuffer = new byte[this.bufferLimit + 65536];
        } else {
            newBuffer = buf;
        }
        System.arraycopy(buf, length, newBuffer, 0, this.bufferLimit);
        this.buffer = newBuffer;
    }

    @Override
    public final int read(byte[] target, int offset, int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        int bytesRead = 0;
        // The source is read only when nothing is buffered, so one call never mixes buffered and
        // fresh bytes and may return fewer than length.
        if (this.bufferLimit != 0) {
            bytesRead = Math.min(this.bufferLimit, length);
            System.arraycopy(this.buffer, 0, target, offset, bytesRead);
            this.trimBuffer(bytesRead);
        }

        if (bytesRead == 0) {
            bytesRead = this.readFromSource(target, offset, length, 0, true);
        }

        if (bytesRead != -1) {
            this.position += bytesRead;
        }

        return bytesRead;
    }

    @Override
    public final void readFully(byte[] target, int offset, int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        // Consumes through peekFullyOrEnd with end of input not allowed, so position moves past
        // the bytes read.
        this.peekFullyOrEnd(target, offset, length, false);
    }


}
