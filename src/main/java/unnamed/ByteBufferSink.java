/*
 * Holds timing and buffer state for reading a byte stream; writeHeader empties the byte buffer,
 * flags a pending header and rewinds the reader's peek position.
 */
package unnamed;

public final class ByteBufferSink {
   public final TimestampShifter timestampAdjuster = new TimestampShifter(0L);
   public final ByteReader buffer = new ByteReader();
   public boolean hasPendingHeader;
   public boolean seenKeyframe;
   /**
    * All three time fields start at Long.MIN_VALUE + 1.
    */
   public long firstTimeUs = -9223372036854775807L;
   public boolean endOfStream;
   public long lastTimeUs = -9223372036854775807L;
   public long endTimeUs = -9223372036854775807L;

   public final void writeHeader(ByteStreamReader reader) {
      int length = ThreadUtil.EMPTY_BYTES.length;
      this.buffer.reset(length, ThreadUtil.EMPTY_BYTES);
      this.hasPendingHeader = true;
      reader.resetPeek();
   }
}
