/*
 * Splits an incoming byte stream into AC-4 frames and passes them to a track sink. consume runs a
 * three-state machine. State 0 scans for the two-byte sync word. State 1 gathers a 16-byte header
 * and parses the frame size and sample rate from it. State 2 copies the rest of the frame through
 * and emits sample metadata once the frame is complete. createTracks must run before consume, and
 * setTimestamp supplies the first frame's time. Partial frames carry over between calls in state,
 * bytesRead and syncing, and seek clears them.
 */
package unnamed;

public final class Ac4PayloadReader implements StreamReader {
    public String formatId;
    public TrackSink output;
    public long frameDurationUs;
    public TrackFormat format;
    public int frameSize;
    /**
     * headerBits and headerBytes share one 16-byte array, so header bytes copied in through
     * headerBytes can be parsed by headerBits without a copy.
     */
    public final BitReader headerBits = new BitReader(new byte[16], 16);
    public final ByteReader headerBytes = new ByteReader(headerBits.data);
    /**
     * 0 means scanning for sync, 1 means reading the header, 2 means reading the frame body.
     */
    public byte state = 0;
    /**
     * Counts bytes of the current frame including the 16 header bytes, so in state 2 it runs from
     * 16 up to frameSize.
     */
    public int bytesRead = 0;
    /**
     * True when the last scanned byte was 0xAC, so a sync word split across two consume calls is
     * still found.
     */
    public boolean syncing = false;
    /**
     * Marks that no timestamp is set; a frame cannot complete until setTimestamp supplies one.
     */
    public long timeUs = -9223372036854775807L;
    public final String language;
    public final int trackId;
    public final String codecs;

    public Ac4PayloadReader(String language, int trackId, String codecs) {
        this.language = language;
        this.trackId = trackId;
        this.codecs = codecs;
    }

    @Override
    public final void consume(ByteReader data) {
        // fails fast when tracks have not been created
        output.getClass();
        while (data.bytesLeft() > 0) {
            byte state = this.state;
            ByteReader headerBytes = this.headerBytes;
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        // Example: frameSize 100, bytesRead 16, 50 bytes available copies 50 and
                        // leaves bytesRead at 66; the next call copies 34 and completes the frame.
                        int min = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                        output.sampleData(data, min);
                        int total = this.bytesRead + min;
                        this.bytesRead = total;
                        if (total == this.frameSize) {
                            Checks.checkState(this.timeUs != -9223372036854775807L);
                            output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                            // Advancing by one frame's duration gives each later frame its own
                            // time without another setTimestamp call.
                            this.timeUs += this.frameDurationUs;
                            this.state = 0;
                        }
                    }
                } else {
                    byte[] headerData = headerBytes.data;
                    // Copies only what the header still lacks, starting at offset bytesRead
                    // because the sync step already filled the first two bytes.
                    int min2 = Math.min(data.bytesLeft(), 16 - this.bytesRead);
                    data.readBytes(this.bytesRead, min2, headerData);
                    int total = this.bytesRead + min2;
                    this.bytesRead = total;
                    if (total == 16) {
                        BitReader headerBits = this.headerBits;
                        headerBits.setPosition(0);
                        Ac4FrameInfo frameInfo = Ac4SyncParser.parseSyncFrame(headerBits);
                        char sampleRate = frameInfo.sampleRate;
                        TrackFormat format = this.format;
                        // A format is sent only when none exists yet or the parsed sample rate
                        // differs, so the sink is not told the same format for every frame.
                        if (format == null || 2 != format.channelCount || sampleRate != format.sampleRate
                                || !"audio/ac4".equals(format.sampleMimeType)) {
                            TrackFormatBuilder builder = new TrackFormatBuilder();
                            builder.id = formatId;
                            builder.containerMimeType = MimeTypeUtil.normalize(codecs);
                            builder.sampleMimeType = MimeTypeUtil.normalize("audio/ac4");
                            builder.channelCount = 2;
                            builder.sampleRate = sampleRate;
                            builder.language = this.language;
                            builder.trackId = trackId;
                            TrackFormat newFormat = this.format = new TrackFormat(builder);
                            output.format(newFormat);
                        }
                        frameSize = frameInfo.frameSize;
                        // Example: 1920 samples at 48000 Hz gives 1920 * 1000000 / 48000 = 40000
                        // microseconds.
                        frameDurationUs = frameInfo.sampleCount * 1000000L / this.format.sampleRate;
                        headerBytes.setPosition(0);
                        // The buffer is rewound so the whole header, sync word included, is
                        // written ahead of the body.
                        output.sampleData(headerBytes, 16);
                        this.state = 2;
                    }
                }
            } else {
                // sync word: 0xAC followed by 0x40 or 0x41
                while (data.bytesLeft() > 0) {
                    if (!this.syncing) {
                        this.syncing = data.readUnsignedByte() == 172;
                    } else {
                        int value = data.readUnsignedByte();
                        // A 0xAC here restarts matching, so 0xAC 0xAC 0x40 still syncs.
                        this.syncing = value == 172;
                        if (value == 64 || value == 65) {
                            boolean withCrc = value == 65;
                            this.state = 1;
                            byte[] headerData = headerBytes.data;
                            // -84 is 0xAC as a signed byte; the scan consumed the sync word, so it
                            // is written back into the header buffer.
                            headerData[0] = -84;
                            headerData[1] = (byte) (withCrc ? 65 : 64);
                            this.bytesRead = 2;
                            // Leaves the scan so the outer loop continues with the header using
                            // the remaining bytes.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void seek() {
        // Drops any partial frame and forgets the timestamp, so setTimestamp must be called again
        // before the next frame can complete.
        this.state = 0;
        this.bytesRead = 0;
        this.syncing = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void createTracks(TrackProvider trackProvider, TrackIdSource idSource) {
        idSource.advance();
        idSource.checkInitialized();
        formatId = idSource.formatId;
        idSource.checkInitialized();
        // Until this assignment runs, consume fails on its first line.
        output = trackProvider.track(idSource.trackId, 1);
    }

    @Override
    public final void setTimestamp(int flags, long timeUs) {
        this.timeUs = timeUs;
    }
}
