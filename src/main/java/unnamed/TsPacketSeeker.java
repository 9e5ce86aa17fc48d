/*
 * Finds a byte position for a target timestamp in an MPEG transport stream by scanning up to
 * 112800 bytes (600 packets of 188 bytes) from the reader's position. The bytes are peeked into a
 * reusable buffer, and timestamps found for the configured pid pass through the TimestampAdjuster
 * before comparison. The result tells whether the target lies before the window, inside it, or
 * beyond it. reset() points the buffer at an empty array.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class TsPacketSeeker implements SeekMap {
    public final int pid;
    public final TimestampAdjuster timestampAdjuster;
    public final ByteReader buffer;

    public TsPacketSeeker(int pid, TimestampAdjuster timestampAdjuster) {
        this.pid = pid;
        this.timestampAdjuster = timestampAdjuster;
        this.buffer = new ByteReader();
    }

    @Override // unnamed.SeekMap
    public final SeekResult seek(ByteStreamReader byteStreamReader, long targetTimestamp) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
        long position = byteStreamReader.getPosition();
        // The window never exceeds the bytes remaining, so near the end of the stream it shrinks.
        int bytesToSearch = (int) Math.min(112800L, byteStreamReader.getLength() - position);
        this.buffer.resetLimit(bytesToSearch);
        byteStreamReader.peekFully(0, bytesToSearch, this.buffer.data);
        ByteReader byteReader = this.buffer;
        int limit = byteReader.limit;
        long lastPacketOffset = -1;
        long lastPacketEnd = -1;
        // This value marks no timestamp seen yet, the same value the parser returns for a packet
        // without one.
        long lastTimestamp = -9223372036854775807L;
        // Walk 188-byte transport stream packets, each starting with sync byte 0x47
        while (byteReader.bytesLeft() >= 188) {
            byte[] data = byteReader.data;
            int syncIndex = byteReader.position;
            // Skips to the next 0x47 sync byte; if none is left, syncIndex reaches limit and the
            // bounds check below ends the scan.
            while (syncIndex < limit && data[syncIndex] != 71) {
                syncIndex++;
            }
            int packetEnd = syncIndex + 188;
            if (packetEnd > limit) {
                break;
            }
            long packetTimestamp = PacketParser.parseSensorId(this.buffer, syncIndex, this.pid);
            if (packetTimestamp != -9223372036854775807L) {
                long adjusted = this.timestampAdjuster.adjust(packetTimestamp);
                if (adjusted > targetTimestamp) {
                    // At the first timestamp past the target: if none was seen earlier, the target
                    // precedes the window (type -1 with the found time); otherwise the result is
                    // the previous timestamped packet.
                    return lastTimestamp == -9223372036854775807L ? new SeekResult(-1, adjusted, position) : new SeekResult(0, -9223372036854775807L, position + lastPacketOffset);
                }
                // A timestamp within 100000 below the target is close enough to seek straight to
                // this packet; target 1000000 and adjusted 950000 give 1050000 > 1000000.
                if (100000 + adjusted > targetTimestamp) {
                    return new SeekResult(0, -9223372036854775807L, position + syncIndex);
                }
                lastPacketOffset = syncIndex;
                lastTimestamp = adjusted;
            }
            this.buffer.setPosition(packetEnd);
            lastPacketEnd = packetEnd;
        }
        // The target lies beyond the window: type -2 reports the last time and the end of the last
        // whole packet, and with no timestamps at all NONE is returned.
        return lastTimestamp != -9223372036854775807L ? new SeekResult(-2, lastTimestamp, position + lastPacketEnd) : SeekResult.NONE;
    }

    @Override // unnamed.SeekMap
    public final void reset() {
        byte[] bytes = Constants.EMPTY_BYTE_ARRAY;
        int length = bytes.length;
        this.buffer.resetData(length, bytes);
    }
}
