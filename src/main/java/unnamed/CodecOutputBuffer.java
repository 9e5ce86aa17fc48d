/*
 * Copies a codec buffer into a heap buffer that this object owns, so its bytes and metadata stay
 * readable after the source buffer is reused. The constructor snapshots the source's BufferInfo
 * with the offset reset to zero and copies the readable byte range into a new ByteBuffer. It also
 * builds a completion state, and close calls set(null) on that state.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecOutputBuffer implements CodecBuffer {
   public final MediaCodec.BufferInfo bufferInfo;
   public final CompletionState output;
   public final ByteBuffer data;

   @Override
   public final void close() {
      this.output.set(null);
   }

   @Override
   public final MediaCodec.BufferInfo getBufferInfo() {
      return this.bufferInfo;
   }

   @Override
   public final boolean isKeyFrame() {
      // Bit 1 is MediaCodec.BUFFER_FLAG_KEY_FRAME.
      return (this.bufferInfo.flags & 1) != 0;
   }

   @Override
   public final long size() {
      return this.bufferInfo.size;
   }

   @Override
   public final ByteBuffer getByteBuffer() {
      return this.data;
   }

   @Override
   public final long getPresentationTimeUs() {
      return this.bufferInfo.presentationTimeUs;
   }

   public CodecOutputBuffer(CodecBuffer buffer) {
      MediaCodec.BufferInfo sourceInfo = buffer.getBufferInfo();
      MediaCodec.BufferInfo copiedInfo = new MediaCodec.BufferInfo();
      // Offset becomes 0 because the bytes are copied to the start of a new buffer; size,
      // timestamp and flags carry over unchanged.
      copiedInfo.set(0, sourceInfo.size, sourceInfo.presentationTimeUs, sourceInfo.flags);
      this.bufferInfo = copiedInfo;
      ByteBuffer source = buffer.getByteBuffer();
      MediaCodec.BufferInfo rangeInfo = buffer.getBufferInfo();
      ((Buffer) source).position(rangeInfo.offset);
      ((Buffer) source).limit(rangeInfo.offset + rangeInfo.size);
      // Position and limit are narrowed to offset through offset plus size, so put copies exactly
      // size bytes. For example, offset 16 and size 100 copies source bytes 16 to 115. The
      // source's position is left at its limit.
      ByteBuffer copy = ByteBuffer.allocate(rangeInfo.size);
      // Keeping the source byte order makes multi-byte reads from the copy match reads from the
      // source.
      copy.order(source.order());
      copy.put(source);
      ((Buffer) copy).flip();
      // The copy was flipped after put, so it is readable from position 0 up to size.
      this.data = copy;
      AtomicReference reference = new AtomicReference<>();
      CompletionState state = new CompletionState();
      state.future = new NoOpCallback();
      FutureHandle handle = state.completer = new FutureHandle(state);
      state.tag = DataTag.class;

      try {
         reference.set(state);
         state.tag = "Data closed";
      } catch (Exception e) {
         handle.setException(e);
      }

      this.output = (CompletionState) reference.get();
   }
}
