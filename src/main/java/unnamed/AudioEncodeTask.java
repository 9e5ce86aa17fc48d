/*
 * Feeds one chunk of 16-bit PCM into the recorder's audio MediaCodec on whatever thread runs it.
 * The audio encoder is prepared first; the bytes are then copied across as many input buffers as
 * needed, and the shared audioPtsUs clock is advanced by the play time of each slice. Output is
 * drained once at the end.
 */
package unnamed;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioEncodeTask implements Runnable {
    public final VideoRecorder2 encoder;
    public final byte[] pcm;
    public final int sampleRate;
    public final int channels;

    public AudioEncodeTask(VideoRecorder2 videoRecorder, byte[] pcm, int sampleRate, int channels) {
        this.encoder = videoRecorder;
        this.pcm = pcm;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    @Override
    public final void run() {
        int sampleRate = this.sampleRate;
        int channels = this.channels;
        byte[] pcm = this.pcm;
        // Empty chunks and chunks arriving after the recorder has stopped are dropped before any
        // codec call.
        if (pcm.length == 0 || this.encoder.stopped.get()) {
            return;
        }
        try {
            VideoRecorder2 videoRecorder = this.encoder;
            // When preparation reports false, nothing is queued and nothing is drained.
            if (videoRecorder.prepareAudioEncoder(sampleRate, channels)) {
                int offset = 0;
                while (offset < pcm.length) {
                    // Waits up to 10000 microseconds for a free input slot; on timeout the rest of
                    // this chunk is discarded, but what was already queued is still drained below.
                    int inputBufferIndex = videoRecorder.audioCodec.dequeueInputBuffer(10000L);
                    if (inputBufferIndex < 0) {
                        Log.w("BVRUltimateTAG", "encodeAudio::No input buffer");
                        break;
                    }

                    ByteBuffer inputBuffer = videoRecorder.audioCodec.getInputBuffer(inputBufferIndex);
                    if (inputBuffer == null) {
                        Log.e("BVRUltimateTAG", "encodeAudio::input buffer null");
                        break;
                    }

                    ((Buffer) inputBuffer).clear();
                    // The slice is the smaller of the buffer capacity and the bytes left, so one
                    // large chunk spans several input buffers.
                    int min = Math.min(inputBuffer.remaining(), pcm.length - offset);
                    if (min <= 0) {
                        break;
                    }

                    inputBuffer.put(pcm, offset, min);
                    // Each slice is stamped with the clock value from before its own bytes are
                    // counted, so timestamps rise slice by slice.
                    videoRecorder.audioCodec.queueInputBuffer(inputBufferIndex, 0, min, videoRecorder.audioPtsUs, 0);
                    offset += min;
                    // Bytes per second of 16-bit PCM
                    long max = (long) videoRecorder.audioSampleRate * Math.max(1, videoRecorder.audioChannels) * 2;
                    if (max > 0) {
                        // For example, 44100 Hz stereo gives 176400 bytes per second, and a
                        // 4096-byte slice advances the clock by 4096000000 / 176400 = 23219
                        // microseconds after integer division.
                        videoRecorder.audioPtsUs += (min * 1000000L) / max;
                    }

                }
                // Called with false, once per chunk, after all of its slices are queued.
                videoRecorder.drainEncoder(false);
            }
        } catch (Throwable th) {
            // Any failure is logged and swallowed, so one bad chunk does not stop the task's
            // caller.
            Log.e("BVRUltimateTAG", "encodeAudio failed", th);
        }
    }
}
