/*
 * Runs the audio capture loop of a Camera2VideoRecorder. It reads raw audio bytes from the
 * recorder's AudioRecord into the given buffer, copies them into the audio MediaCodec's input
 * buffers with timestamps derived from a running frame count, and drains encoded output after each
 * pass. The loop continues while the recorder's audioCapturing flag is set. It ends on a missing
 * AudioRecord, a thrown read, or a dead-object or invalid-operation result, then logs that the
 * thread finished.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.MediaCodec;

import java.nio.ByteBuffer;

public final class AudioReadRunnable implements Runnable
{
    public final Camera2VideoRecorder encoder;
    public final byte[] buffer;
    public final MediaCodec.BufferInfo bufferInfo;
    
    public AudioReadRunnable(final Camera2VideoRecorder encoder, final byte[] buffer, final MediaCodec.BufferInfo bufferInfo) {
        this.encoder = encoder;
        this.buffer = buffer;
        this.bufferInfo = bufferInfo;
    }
    
    @Override
    public final void run() {
        final Camera2VideoRecorder encoder = this.encoder;
        final byte[] buffer = this.buffer;
        final MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
        while (encoder.audioCapturing) {
            final AudioRecord audioRecord = encoder.audioRecord;
            if (audioRecord == null) {
                break;
            }
            int read;
            try {
                // The last argument 0 is AudioRecord.READ_BLOCKING, so the call waits for data; a
                // thrown error is logged only while audioCapturing is still set, and it always
                // ends the loop.
                read = audioRecord.read(buffer, 0, buffer.length, 0);
            }
            catch (Throwable e) {
                if (encoder.audioCapturing) {
                    encoder.logCodecError("AudioRecord.read", e);
                }
                break;
            }
            if (read > 0) {
                final MediaCodec audioEncoder = encoder.audioEncoder;
                if (encoder.audioEnabled && audioEncoder != null && read > 0) {
                    int i = 0;
                    // One read can span several codec input buffers: each pass copies at most the
                    // buffer's remaining space and advances i. The rest of the read is dropped if
                    // no input buffer frees up within 10 ms, capture stops, or the codec throws.
                    while (i < read) {
                        if (!encoder.audioCapturing) {
                            break;
                        }
                        try {
                            final int dequeueInputBuffer = audioEncoder.dequeueInputBuffer(10000L);
                            if (dequeueInputBuffer < 0) {
                                break;
                            }
                            final ByteBuffer inputBuffer = audioEncoder.getInputBuffer(dequeueInputBuffer);
                            if (inputBuffer == null) {
                                break;
                            }
                            inputBuffer.clear();
                            final int min = Math.min(inputBuffer.remaining(), read - i);
                            inputBuffer.put(buffer, i, min);
                            // The timestamp is in microseconds and comes from the frames queued
                            // before this chunk: at 48000 Hz with 48000 frames already sent it is
                            // 1,000,000. Math.max keeps a zero sample rate from dividing by zero.
                            final long presentationTimeUs = encoder.audioFrameCount * 1000000L / Math.max(1, encoder.settings.sampleRate);
                            // Frames are bytes divided by channelCount times 2, that is, two bytes
                            // per sample: 4096 bytes of stereo advance the count by 1024.
                            encoder.audioFrameCount += min / (encoder.settings.channelCount << 1);
                            audioEncoder.queueInputBuffer(dequeueInputBuffer, 0, min, presentationTimeUs, 0);
                            i += min;
                        }
                        catch (Throwable e) {
                            encoder.logCodecError("feedAudioEncoder", e);
                            break;
                        }
                    }
                }
            }
            else {
                // -6 and -3 are AudioRecord.ERROR_DEAD_OBJECT and ERROR_INVALID_OPERATION and end
                // the loop; a zero or other negative result falls through to the drain and the
                // next read.
                if (read == -6) {
                    encoder.log("AudioRecord ERROR_DEAD_OBJECT");
                    break;
                }
                if (read == -3) {
                    if (encoder.audioCapturing) {
                        encoder.log("AudioRecord ERROR_INVALID_OPERATION");
                    }
                    break;
                }
            }
            // Runs on every pass with false, including passes where nothing was queued.
            encoder.drainAudioEncoder(bufferInfo, false);
        }
        encoder.log("audio thread finished");
    }
}
