/*
 * Adapts an InputStreamHolder to MediaDataSource so media playback can read from a stream. It
 * tracks the current position and seeks only within data the stream reports as available.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public final InputStreamHolder source;

    public long position;

    public StreamMediaDataSource(InputStreamHolder inputStreamHolder) {
        this.source = inputStreamHolder;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // -1 tells the media framework the size is unknown.
        return -1L;
    }

    @Override
    public final int readAt(long requestedPosition, byte[] buffer, int offset, int size) {
        InputStream inputStream = this.source.stream;
        if (size == 0) {
            return 0;
        }
        try {
            if (requestedPosition < 0) {
                return -1;
            }
            long currentPosition = this.position;
            if (currentPosition != requestedPosition) {
                // Positions beyond the currently available data are rejected.
                if (currentPosition < 0 || requestedPosition < inputStream.available() + currentPosition) {
                    this.source.seek(requestedPosition);
                    this.position = requestedPosition;
                } else {
                    return -1;
                }
            }
            // The read is capped to available() so it asks only for bytes the stream says it
            // already holds.
            int read = this.source.read(buffer, offset, size > inputStream.available() ? inputStream.available() : size);
            if (read >= 0) {
                this.position += read;
                return read;
            }
        } catch (IOException e) {
        }
        // End of stream or an IOException leaves position at -1, so the next call seeks to
        // whatever position it requests.
        this.position = -1L;
        return -1;
    }
}
