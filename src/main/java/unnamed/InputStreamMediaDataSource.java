/*
 * Adapts a seekable input stream to MediaDataSource. readAt seeks only when the requested position
 * differs from the tracked one, limits the read to what is still available, and advances the
 * tracked position by the bytes read. Size is reported as unknown (-1), and any failure sets the
 * tracked position to -1.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamMediaDataSource extends MediaDataSource {
  public final SeekableOrderedInputStream streamHolder;
  /**
   * Offset where the next sequential read starts, or -1 after a failure, which skips the end check
   * below and forces a seek.
   */
  public long position;

  public InputStreamMediaDataSource(SeekableOrderedInputStream in) {
    this.streamHolder = in;
  }

  @Override
  public final int readAt(long position, byte[] buffer, int offset, int size) {
    InputStream in = streamHolder.stream;
    if (size == 0) {
      return 0;
    }
    try {
      if (position < 0) {
        return -1;
      }
      if (this.position != position) {
        // A forward jump to or past the end of what is available counts as end of data: with a
        // tracked 100 and 50 available, requests at 150 or more return -1.
        if (this.position >= 0 && position >= this.position + in.available()) {
          return -1;
        }
        streamHolder.seekTo(position);
        this.position = position;
      }
      if (size > in.available()) {
        size = in.available();
      }
      int bytesRead = streamHolder.read(buffer, offset, size);
      if (bytesRead >= 0) {
        this.position += bytesRead;
        return bytesRead;
      }
    } catch (IOException e) {
      // Ignored; falls through to reset the position and return -1.
    }
    // Reached on end of stream or IOException.
    this.position = -1L;
    return -1;
  }

  @Override
  public final long getSize() {
    return -1;
  }

  @Override
  public final void close() {}
}
