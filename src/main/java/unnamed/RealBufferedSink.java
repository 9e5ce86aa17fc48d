/*
 * Buffering wrapper around a Sink. Each write appends to an internal Buffer2 and then emits
 * complete segments, so the underlying sink receives whole segments while a partly filled tail
 * stays buffered. flush sends everything and then flushes the sink. close sends what remains,
 * closes the sink and marks this object closed even if either step fails. Every write, emit and
 * flush checks closed first and reports the failure through abi31Internal.fail.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Objects;
import okio.Segment;
import okio.Timeout;

public final class RealBufferedSink implements BufferedByteSink {
  public boolean closed;
  public final Sink sink;
  public final Buffer2 buffer;

  public RealBufferedSink(Sink sink) {
    this.sink = (Sink) Objects.requireNonNull(sink, "sink");
    this.buffer = new Buffer2();
  }

  @Override
  public void writeFrom(long byteCount, Buffer2 source) {
    Objects.requireNonNull(source, "source");
    // If fail returns, the method returns without writing anything.
    if (this.closed) {
      abi31Internal.fail("closed");
      return;
    }
    this.buffer.writeFrom(byteCount, source);
    this.emitCompleteSegments();
  }

  @Override
  public BufferedByteSink writeUtf8(String string) {
    Objects.requireNonNull(string, "string");
    if (this.closed) {
      abi31Internal.fail("closed");
      return null;
    }
    this.buffer.putUtf8(string);
    this.emitCompleteSegments();
    return this;
  }

  @Override
  public BufferedByteSink writeByte(int b) {
    if (this.closed) {
      abi31Internal.fail("closed");
      return null;
    }
    this.buffer.putByte(b);
    this.emitCompleteSegments();
    return this;
  }

  public BufferedByteSink writeInt(int i) {
    if (this.closed) {
      abi31Internal.fail("closed");
      return null;
    }
    this.buffer.putInt(i);
    this.emitCompleteSegments();
    return this;
  }

  @Override
  public BufferedByteSink writeDecimalLong(long v) {
    if (this.closed) {
      abi31Internal.fail("closed");
      return null;
    }
    this.buffer.putDecimalLong(v);
    this.emitCompleteSegments();
    return this;
  }

  /**
   * Sends everything except a partly filled owned tail. Example: a size of 10000 with an owned
   * tail at pos 0 and limit 1808 sends 8192 bytes and keeps 1808.
   */
  public BufferedByteSink emitCompleteSegments() {
    if (this.closed) {
      abi31Internal.fail("closed");
      return null;
    }
    long byteCount = this.buffer.size;
    if (byteCount == 0L) {
      byteCount = 0L;
    } else {
      // Segments form a circular list, so head.prev is the tail.
      Segment tail = this.buffer.head;
      Objects.requireNonNull(tail);
      tail = tail.prev;
      Objects.requireNonNull(tail);
      // Bytes of an unfilled owned tail segment are held back
      if (tail.limit < 8192 && tail.owner) {
        // Only the tail's unread bytes, limit minus pos, are held back. A full tail, or one this
        // buffer does not own, is sent whole.
        byteCount -= tail.limit - tail.pos;
      }
    }
    // The count is zero when the buffer is empty or holds only a partial owned tail, and then the
    // sink is not called.
    if (byteCount > 0L) {
      this.sink.writeFrom(byteCount, this.buffer);
    }
    return this;
  }

  @Override
  public int write(ByteBuffer source) {
    Objects.requireNonNull(source, "source");
    if (this.closed) {
      abi31Internal.fail("closed");
      return 0;
    }
    int result = this.buffer.write(source);
    this.emitCompleteSegments();
    return result;
  }

  @Override
  public void flush() {
    if (this.closed) abi31Internal.fail("closed");
    else {
      // Unlike emitCompleteSegments, this sends the whole buffer, including a partial tail, before
      // flushing the sink.
      if (this.buffer.size > 0L) {
        this.sink.writeFrom(this.buffer.size, this.buffer);
      }
      this.sink.flush();
    }
  }

  @Override
  public void close() {
    if (!this.closed) {
      // The first failure is kept and rethrown after closing. A later failure is dropped so that
      // the sink still gets closed.
      Throwable thrown = null;
      // Try to flush pending data
      try {
        if (this.buffer.size > 0L) {
          this.sink.writeFrom(this.buffer.size, this.buffer);
        }
      } catch (Throwable t) {
        thrown = t;
      }
      // Try to close underlying sink
      try {
        this.sink.close();
      } catch (Throwable t2) {
        if (thrown == null) {
          thrown = t2;
        }
      }
      // The flag is set before rethrowing, so a second close does nothing and later writes fail.
      this.closed = true;
      if (thrown != null) {
        throw sneakyThrow(thrown);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

  @Override
  public Timeout timeout() {
    return this.sink.timeout();
  }

  @Override
  public boolean isOpen() {
    return !this.closed;
  }

  @Override
  public String toString() {
    return "buffer(" + this.sink + ")";
  }
}
