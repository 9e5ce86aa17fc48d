/*
 * Cronet upload source backed by one in-memory ByteBuffer. Cronet asks for the length, calls read
 * repeatedly to fill its own buffers, and may call rewind to start again from index 0.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteBufferUploadProvider extends UploadDataProvider {
    public final ByteBuffer body;

    public ByteBufferUploadProvider(ByteBuffer byteBuffer) {
        this.body = byteBuffer;
    }

    @Override
    public final long getLength() {
        // Reports the limit rather than the remaining count, so the length always counts from
        // index 0, which is where rewind restarts.
        return this.body.limit();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) {
            // An empty destination returns without calling the sink, so neither success nor error
            // is reported for this read.
            Logger6.log("Cronet passed a buffer with no bytes remaining");
            return;
        }
        if (byteBuffer.remaining() >= this.body.remaining()) {
            byteBuffer.put(this.body);
        } else {
            // Example: body at position 0 with limit 100, and a sink buffer with 30 bytes free.
            // The limit drops to 30, 30 bytes are copied, the position becomes 30, and the limit
            // goes back to 100.
            int limit = this.body.limit();
            int position = this.body.position();
            // Shrink the body for the copy so only as many bytes as fit are written.
            ((Buffer) this.body).limit(position + byteBuffer.remaining());
            byteBuffer.put(this.body);
            ((Buffer) this.body).limit(limit);
        }
        // Success is reported with the final-chunk flag false; the end of the data is given by the
        // length from getLength.
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) {
        ((Buffer) this.body).position(0);
        uploadDataSink.onRewindSucceeded();
    }
}
