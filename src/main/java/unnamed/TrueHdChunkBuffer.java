/*
 * Groups TrueHD samples into chunks of up to 16 and emits one sampleMetadata call per chunk, but
 * only after parseSyncHeader has accepted a sync header. Callers append samples with appendChunk
 * and call outputPendingChunk to flush a partial chunk.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import java.io.InterruptedIOException;

public final class TrueHdChunkBuffer {
  public final byte[] syncHeader;
  public boolean foundSyncword;

  public int chunkSize;
  public int chunkSampleCount;
  public long chunkTimestampUs;
  public int chunkCount;
  public int lastSampleOffset;

  public TrueHdChunkBuffer() {
    syncHeader = new byte[10];
  }

  public final void outputPendingChunk(TrackOutputSink output, ByteArrayKey entry) {
    // Nothing is emitted when no sample is pending; the other chunk fields are reset by the next
    // appendChunk.
    if (chunkCount > 0) {
      output.sampleMetadata(chunkTimestampUs, chunkSampleCount, chunkSize, lastSampleOffset, entry);
      chunkCount = 0;
    }
  }

  public final void appendChunk(
      TrackOutputSink output,
      long j,
      int i,
      int i2,
      int i3,
      ByteArrayKey entry) {
    Assertions.checkState(
        lastSampleOffset <= i3 + i2,
        "TrueHD chunk samples must be contiguous in the sample queue.");
    // Samples that arrive before a sync header is found are ignored. A chunk's first sample sets
    // its time and i, and each sample adds i2 to chunkSize and records i3. The 16th sample flushes
    // the chunk; for example, sixteen 100-byte samples give one call with chunkSize 1600.
    if (foundSyncword) {
      if (chunkCount == 0) {
        chunkTimestampUs = j;
        chunkSampleCount = i;
        chunkSize = 0;
      }
      int chunkCount = this.chunkCount;
      this.chunkCount = chunkCount + 1;
      chunkSize += i2;
      lastSampleOffset = i3;
      if (chunkCount + 1 >= 16) {
        outputPendingChunk(output, entry);
      }
    }
  }

  public final void parseSyncHeader(ByteStreamReader extractorInput) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException {
    if (!foundSyncword) {
      extractorInput.fillBuffer(0, 10, syncHeader);
      extractorInput.resetPeek();
      byte[] bArr = syncHeader;
      int bitrateIndex = 0;
      // Bytes 4 to 6 must match fixed values, and byte 7 must be 186 or 187, since (b & 254) ==
      // 186 accepts just those two.
      if (bArr[4] == -8 && bArr[5] == 114 && bArr[6] == 111) {
        byte b = bArr[7];
        if ((b & 254) == 186) {
          // The sample count sits in byte 9 for MLP sync words, byte 8 otherwise.
          boolean isMlp = (b & 255) == 187;
          // For example, if bits 4 to 6 of the chosen byte equal 3, the result is 40 << 3 = 320.
          // Any match yields 40 to 5120, so a matching header always sets foundSyncword.
          bitrateIndex = 40 << ((bArr[isMlp ? 9 : 8] >> 4) & 7);
        }
      }
      if (bitrateIndex != 0) {
        foundSyncword = true;
      }
    }
  }

}
