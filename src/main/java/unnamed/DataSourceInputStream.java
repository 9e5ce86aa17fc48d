/*
 * Adapts a media data source to InputStream. The source is opened with its DataSpec lazily on the
 * first read and closed at most once. Each read overload ends in the ranged read, which forwards
 * directly to the source.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSpec;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public final class DataSourceInputStream extends InputStream {
    public boolean closed;
    public final TypeMarker dataSource;
    public final DataSpec dataSpec;
    public boolean opened;
    public final byte[] singleByteBuffer;

    public DataSourceInputStream(DataSpec dataSpec, TypeMarker dataSource) {
        this.opened = false;
        this.closed = false;
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.singleByteBuffer = new byte[1];
    }

    public final void close() throws InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException {
        // Repeated close calls do nothing. The flag is set only after the source's close returns,
        // so a close that throws can be retried.
        if (!this.closed) {
            this.dataSource.close();
            this.closed = true;
        }
    }

    public final int read() throws InterruptedIOException, UnsupportedEncodingException, SourceReadException, MediaParseException {
        byte[] buffer = this.singleByteBuffer;
        // Masking with 0xff turns a byte such as -1 into 255, keeping data bytes distinct from the
        // -1 end-of-stream result.
        return this.read(buffer, 0, buffer.length) == -1 ? -1 : buffer[0] & 0xff;
    }

    public final int read(byte[] target) throws InterruptedIOException, UnsupportedEncodingException, SourceReadException, MediaParseException {
        return this.read(target, 0, target.length);
    }

    public final int read(byte[] target, int offset, int length) throws InterruptedIOException, UnsupportedEncodingException, SourceReadException, MediaParseException {
        // Reading after close fails this state check instead of reopening the source.
        Assertions.checkState(!this.closed);
        // opened is set only after open succeeds, so a failed open is tried again on the next
        // read.
        if(!this.opened) {
            this.dataSource.open(this.dataSpec);
            this.opened = true;
        }
        int bytesRead = this.dataSource.read(target, offset, length);
        return bytesRead == -1 ? -1 : bytesRead;
    }
}
