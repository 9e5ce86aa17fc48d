package unnamed;

public final class PsReaderState {

    public final TimestampAdjuster timestampAdjuster;
    public final ByteReader scratch;
    public boolean payloadWritten;
    public boolean packetStarted;
    public boolean discontinuity;
    public long firstPtsUs;
    public long lastScrUs;
    public long durationUs;

    public PsReaderState() {
        this.timestampAdjuster = new TimestampAdjuster(0L);
        // -9223372036854775807L (Long.MIN_VALUE + 1) marks a time not yet known.
        this.firstPtsUs = -9223372036854775807L;
        this.lastScrUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.scratch = new ByteReader();
    }

    /**
     * Big-endian order: bytes 00 00 01 BA give 0x1BA. Needs offset + 3 inside data.
     */
    public static int readBigEndianInt(int offset, byte[] data) {
        return (data[offset + 3] & 255) | ((data[offset] & 255) << 24) | ((data[offset + 1] & 255) << 16) | ((data[offset + 2] & 255) << 8);
    }

    // Decodes the timestamp packed into the next 9 bytes without consuming them;
    // returns -9223372036854775807L when too few bytes remain or the marker bits do not match.
    public static long readScrTimestamp(ByteReader byteReader) {
        int startPosition = byteReader.position;
        if (byteReader.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[9];
        byteReader.readBytes(0, 9, bArr);
        byteReader.setPosition(startPosition);
        if ((bArr[0] & 196) != 68 || (bArr[2] & 4) != 4 || (bArr[4] & 4) != 4 || (bArr[5] & 1) != 1 || (bArr[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        // Joins the bit groups between marker bits into a 33-bit value: 3+2+8+5+2+8+5 bits.
        long b = ((((long) ((bArr[0] & 56) >> 3)) & 7) << 30) | (((long) (bArr[0] & 3)) << 28) | (((long) (bArr[1] & 255)) << 20) | ((((long) ((bArr[2] & 248) >> 3)) & 31) << 15) | ((((long) (bArr[2] & 3)) & 3) << 13) | (((long) (bArr[3] & 255)) << 5);
        return b | (((long) ((bArr[4] & 248) >> 3)) & 31);
    }

    /**
     * Points scratch at an empty array, flags the payload as written and rewinds the peek
     * position.
     */
    public final void writeDummyPayload(ByteStreamReader byteStreamReader) {
        byte[] bArr = PfxReader.EMPTY_BYTE_ARRAY;
        this.scratch.reset(bArr.length, bArr);
        this.payloadWritten = true;
        byteStreamReader.resetPeek();
    }
}
