/*
 * Writes WebSocket frames to a FrameSink. Control frames go straight into the sink buffer. Message
 * payloads are first collected in messageBuffer and may be compressed by a lazily created
 * MessageDeflater. The length header is then written, along with a fresh random 4-byte mask. The
 * payload is masked and moved into the sink buffer, and the sink is flushed after every frame. The
 * reusable maskKey and maskCursor make the writer unsuitable for concurrent calls.
 */
package unnamed;

import java.io.Closeable;
import java.util.Random;

public final class FrameWriter implements Closeable {
    public MessageDeflater deflater;
    /**
     * Despite its name, this flag gates compression in writeMessageFrame; when it is false,
     * messages are always sent uncompressed.
     */
    public final boolean isClient;
    public final FrameSink sink;
    public final BufferSource sinkBuffer;
    public final boolean noContextTakeover;
    /**
     * Messages shorter than this many bytes are not compressed.
     */
    public final short minimumDeflateSize;
    public final BufferSource messageBuffer = new BufferSource();

    public FrameWriter(FrameSink sink, Random random, boolean isClient, boolean noContextTakeover, long minimumDeflateSize) {
        this.sink = sink;
        this.random = random;
        this.isClient = isClient;
        this.noContextTakeover = noContextTakeover;
        this.minimumDeflateSize = (short) (int) minimumDeflateSize;
        this.sinkBuffer = sink.buffer;
        this.maskKey = new byte[4];
        this.maskCursor = new BufferCursor();
    }

    public final Random random;

    public final BufferCursor maskCursor;

    public final byte[] maskKey;

    public boolean closed;

    /**
     * The first header byte is the opcode with the FIN bit (128); the second is the length with
     * the mask bit (128), so control frames are always masked. Payloads over 125 bytes are
     * rejected.
     */
    public final void writeControlFrame(int opcode, ByteSequence payload) {
        if (this.closed) {
            UsbLog.illegalState("closed");
            return;
        }
        int size = payload.size();
        if (size <= 125) {
            BufferSource buffer = this.sinkBuffer;
            buffer.writeByte(opcode | 128);
            buffer.writeByte(size | 128);
            byte[] mask = this.maskKey;
            mask.getClass();
            this.random.nextBytes(mask);
            buffer.writeBytes(mask.length, mask);
            // The payload is appended to the sink buffer and masked in place from its starting
            // offset; an empty payload writes only the header and the key.
            if (size > 0) {
                long start = buffer.size;
                buffer.writeByteSequence(payload);
                BufferCursor cursor = this.maskCursor;
                cursor.getClass();
                buffer.openCursor(cursor);
                cursor.seek(start);
                FrameMasking.toggleMask(cursor, mask);
                cursor.close();
            }
            this.sink.flush();
            return;
        }
        Asn1Errors.illegalArgument("Payload size must be less than or equal to 125");
    }

    public final void writeMessageFrame(int opcode, ByteSequence byteString) {
        int i;
        if (this.closed) {
            UsbLog.illegalState("closed");
            return;
        }
        BufferSource bufferSource = this.messageBuffer;
        bufferSource.writeByteSequence(byteString);
        // The deflater is created on the first compressed message and reused for later ones.
        if (this.isClient && (long) byteString.data.length >= this.minimumDeflateSize) {
            MessageDeflater messageDeflater = this.deflater;
            if (messageDeflater == null) {
                messageDeflater = new MessageDeflater(this.noContextTakeover);
                this.deflater = messageDeflater;
            }
            DeflateSink deflateSink = messageDeflater.deflaterSink;
            BufferSource bufferSource2 = messageDeflater.deflatedBytes;
            // The deflated output buffer must be empty before each message; leftover bytes from a
            // previous message fail this requirement.
            if (bufferSource2.size != 0) {
                Asn1Errors.illegalArgument("Failed requirement.");
                return;
            }
            // With noContextTakeover, the deflater is reset so each message is compressed without
            // the history of earlier ones.
            if (messageDeflater.noContextTakeover) {
                messageDeflater.deflater.reset();
            }
            deflateSink.write(bufferSource.size, bufferSource);
            deflateSink.flush();
            ByteSequence emptyBlock = MessageDeflaterConstants.emptyDeflateBlock;
            long j = bufferSource2.size;
            byte[] blockBytes = emptyBlock.data;
            // Drop the trailing empty deflate block, or mark the end with a zero byte.
            if (bufferSource2.rangeEquals(blockBytes.length, j - blockBytes.length, emptyBlock)) {
                long j2 = bufferSource2.size - 4;
                BufferCursor cursor = new BufferCursor();
                bufferSource2.openCursor(cursor);
                try {
                    cursor.resizeBuffer(j2);
                } catch (Throwable th) {
                    CloseHelper.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
            } else {
                bufferSource2.writeByte(0);
            }
            bufferSource.writeFrom(bufferSource2.size, bufferSource2);
            // 192 sets both FIN and RSV1, which marks the frame as compressed; 381 sets FIN alone.
            i = opcode | 192;
        } else {
            i = opcode | 128;
        }
        long j3 = bufferSource.size;
        BufferSource buffer = this.sinkBuffer;
        buffer.writeByte(i);
        // Length encoding: up to 125 fits in one byte; up to 65535 uses marker 254 (126 with the
        // mask bit) plus 2 bytes, so 300 is written as 254, 0x01, 0x2C; anything larger uses 255
        // plus 8 big-endian bytes.
        if (j3 <= 125) {
            buffer.writeByte(((int) j3) | 128);
        } else if (j3 <= 65535) {
            buffer.writeByte(254);
            buffer.writeShort((int) j3);
        } else {
            buffer.writeByte(255);
            BufferSegment segment = buffer.writableSegment(8);
            byte[] data = segment.data;
            int limit = segment.limit;
            data[limit] = (byte) ((j3 >>> 56) & 255);
            data[limit + 1] = (byte) ((j3 >>> 48) & 255);
            data[limit + 2] = (byte) ((j3 >>> 40) & 255);
            data[limit + 3] = (byte) ((j3 >>> 32) & 255);
            data[limit + 4] = (byte) ((j3 >>> 24) & 255);
            data[limit + 5] = (byte) ((j3 >>> 16) & 255);
            data[limit + 6] = (byte) ((j3 >>> 8) & 255);
            data[limit + 7] = (byte) (j3 & 255);
            segment.limit = limit + 8;
            buffer.size += 8;
        }
        // A new key is drawn for each frame, and the message buffer is masked from offset 0 before
        // being moved into the sink buffer after the key.
        byte[] mask = this.maskKey;
        mask.getClass();
        this.random.nextBytes(mask);
        buffer.writeBytes(mask.length, mask);
        if (j3 > 0) {
            BufferCursor cursor2 = this.maskCursor;
            cursor2.getClass();
            bufferSource.openCursor(cursor2);
            cursor2.seek(0L);
            FrameMasking.toggleMask(cursor2, mask);
            cursor2.close();
        }
        buffer.writeFrom(j3, bufferSource);
        this.sink.flush();
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // Closes the deflater if one was ever created, then the sink, both quietly.
        MessageDeflater messageDeflater = this.deflater;
        if (messageDeflater != null) {
            IoUtil.closeQuietly(messageDeflater);
        }
        IoUtil.closeQuietly(this.sink);
    }
}
