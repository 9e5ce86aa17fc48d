/*
 * Drains encoded audio from a MediaCodec on its own thread and writes it into a MediaMuxer that is
 * coordinated through the static Flags state. run() polls for output buffers. A format change
 * registers the audio track and may start the muxer. Data buffers go to writeOrQueue, which
 * rebases timestamps and then either writes the sample at once or keeps a copy until the muxer
 * starts. Muxer calls in this class are made while Flags.LOCK is held. However the loop ends, the
 * codec is released and finishIfReady may stop the muxer and report state 2 to the listener.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class AudioDrainThread extends Thread {
    /**
     * Filled by dequeueOutputBuffer in run(); writeOrQueue then reads the offset, size, timestamp
     * and flags from it.
     */
    public final MediaCodec.BufferInfo bufferInfo;
    public MediaCodec codec;
    public int audioTrackIndex = -1;
    /**
     * Long.MIN_VALUE means no sample has been seen yet; the first sample's timestamp, after
     * negatives are clamped to 0, becomes the zero point.
     */
    public long firstPtsUs = Long.MIN_VALUE;
    /**
     * Last rebased timestamp written or queued; later samples are never given a smaller one.
     */
    public long lastPtsUs = 0;

    /**
     * Copies of samples encoded before the muxer started, in arrival order; writeOrQueue caps the
     * queue at 200 entries.
     */
    public final ArrayDeque<EncodedFrame> pendingSamples = new ArrayDeque<>();
    public final RecorderListener listener;
    public MediaMuxer muxer;
    /**
     * These three are volatile so run() sees writes made on other threads; together they decide
     * when an empty poll ends the loop.
     */
    public volatile boolean stopRequested = false;
    public volatile boolean eosQueued = false;
    public volatile long eosSinceMs = 0;

    public AudioDrainThread(MediaCodec codec, MediaCodec.BufferInfo bufferInfo, MediaMuxer muxer, RecorderListener listener) {
        super("BVR-Audio-Drain");
        this.codec = codec;
        this.bufferInfo = bufferInfo;
        this.muxer = muxer;
        this.listener = listener;
        // Resets the shared track index; onFormatChanged sets it, and the muxer start check needs
        // it to be non-negative.
        Flags.mode = -1;
    }

    /**
     * Sets Flags.ready and then, under the lock, stops and releases the muxer only if Flags.paused
     * is also set; otherwise the muxer is left open.
     */
    public final void finishIfReady() {
        Flags.ready = true;
        synchronized (Flags.LOCK) {
            if (Flags.ready) {
                if (Flags.paused) {
                    if (this.muxer != null) {
                        try {
                            // stop() is called only if the muxer was started; release() runs
                            // either way, and failures from both are swallowed.
                            if (Flags.isEnabled) {
                                this.muxer.stop();
                            }
                        } catch (Throwable th) {
                            Log.w("BVRUltimateTAG", "Muxer stop failed", th);
                        }
                        try {
                            this.muxer.release();
                        } catch (Throwable th) {
                        }
                        // With the field null, later writes take the queue branch and a second
                        // call skips the release.
                        this.muxer = null;
                    }
                    Flags.isEnabled = false;
                    Flags.active = false;
                    this.listener.onStateChange(2);
                }
            }
        }
    }

    /**
     * Writes queued samples oldest first, once the muxer is started and the track exists. Each
     * sample is polled before it is written, so one whose write fails is not retried; the loop
     * stops there and the rest stay queued. In this class it is called only from onFormatChanged,
     * inside Flags.LOCK.
     */
    public final void flushPending() {
        if (!Flags.isEnabled || this.muxer == null || this.audioTrackIndex < 0) {
            return;
        }
        while (!this.pendingSamples.isEmpty()) {
            EncodedFrame ef = (EncodedFrame) this.pendingSamples.pollFirst();
            try {
                this.muxer.writeSampleData(this.audioTrackIndex, ByteBuffer.wrap(ef.data), ef.bufferInfo);
            } catch (Throwable th) {
                Log.w("BVRUltimateTAG", "Audio pending write failed", th);
                return;
            }
        }
    }

    /**
     * Adds the audio track only while audioTrackIndex is still -1 and publishes the index in
     * Flags.mode. It then starts the muxer if it has not started yet and Flags.state is also
     * non-negative. Finally it flushes any queued samples.
     */
    public final void onFormatChanged(MediaFormat format) {
        synchronized (Flags.LOCK) {
            if (!(this.muxer == null || this.audioTrackIndex >= 0)) {
                int addTrack = this.muxer.addTrack(format);
                this.audioTrackIndex = addTrack;
                Flags.mode = addTrack;
            }
            if (!Flags.isEnabled && this.muxer != null) {
                if (Flags.state >= 0 && Flags.mode >= 0) {
                    try {
                        this.muxer.start();
                        Flags.isEnabled = true;
                        Flags.active = true;
                        this.listener.onStateChange(1);
                    } catch (IllegalStateException ise) {
                        Log.e("BVRUltimateTAG", "Muxer start failed", ise);
                    }
                }
            }
            flushPending();
        }
    }

    /**
     * The field is cleared before stop and release, so a second call finds null and does nothing.
     * Errors from either call are ignored.
     */
    public final void releaseCodec() {
        MediaCodec c = this.codec;
        this.codec = null;
        if (c != null) {
            try {
                c.stop();
            } catch (Throwable th) {
            }
            try {
                c.release();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Limits the buffer to the bytes that bufferInfo marks as valid, then rebases the timestamp.
     * Example: a first sample at 5,000,000 µs becomes 0, a later one at 5,020,000 becomes 20,000,
     * and a following one reported at 5,010,000 would give 10,000, which is raised to 20,000.
     */
    public final void writeOrQueue(ByteBuffer out) {
        ((Buffer) out).position(this.bufferInfo.offset);
        ((Buffer) out).limit(this.bufferInfo.offset + this.bufferInfo.size);
        long pts = this.bufferInfo.presentationTimeUs;
        if (pts < 0) {
            pts = 0;
        }
        // Rebase timestamps on the first sample and keep them monotonic
        if (this.firstPtsUs == Long.MIN_VALUE) {
            this.firstPtsUs = pts;
        }
        pts = Math.max(0, pts - this.firstPtsUs);
        if (pts < this.lastPtsUs) {
            pts = this.lastPtsUs;
        }
        this.lastPtsUs = pts;
        synchronized (Flags.LOCK) {
            if (Flags.isEnabled && this.muxer != null && this.audioTrackIndex >= 0) {
                // The rebased time is put into bufferInfo only for the write; finally restores the
                // codec's value.
                long oldPts = this.bufferInfo.presentationTimeUs;
                this.bufferInfo.presentationTimeUs = pts;
                try {
                    this.muxer.writeSampleData(this.audioTrackIndex, out, this.bufferInfo);
                } catch (Throwable writeErr) {
                    Log.w("BVRUltimateTAG", "Audio writeSampleData failed", writeErr);
                } finally {
                    this.bufferInfo.presentationTimeUs = oldPts;
                }
            } else {
                // Muxer not started yet: keep a copy of the sample for later
                byte[] copy = new byte[this.bufferInfo.size];
                out.get(copy);
                MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
                bi.set(0, copy.length, pts, this.bufferInfo.flags);
                // When 200 samples are already waiting, the oldest is dropped to keep memory
                // bounded. The copy's BufferInfo has offset 0 and the already rebased time, so
                // flushPending can write it as it is.
                if (this.pendingSamples.size() >= 200) {
                    this.pendingSamples.pollFirst();
                }
                this.pendingSamples.addLast(new EncodedFrame(copy, bi));
            }
        }
    }

    @Override
    public final void run() {
        try {
            MediaCodec c = this.codec;
            if (c == null) {
                return;
            }
            boolean sawEos = false;
            while (!sawEos) {
                // Waits up to 10,000 µs for output; -1 means no buffer is ready yet and -2 means
                // the output format changed.
                int outIndex = c.dequeueOutputBuffer(this.bufferInfo, 10000);
                if (outIndex == -1) {
                    // With no output ready: once end of stream has been queued, polling continues
                    // until 3000 ms have passed since then. If a stop was requested without end of
                    // stream, the loop exits at once.
                    if (this.stopRequested && this.eosQueued && this.eosSinceMs > 0 && SystemClock.elapsedRealtime() - this.eosSinceMs >= 3000) {
                        Log.w("BVRUltimateTAG", "AudioCodecThread: EOS drain timeout");
                        break;
                    } else if (this.stopRequested && !this.eosQueued) {
                        break;
                    }
                } else if (outIndex == -2) {
                    onFormatChanged(c.getOutputFormat());
                } else if (outIndex >= 0) {
                    ByteBuffer out;
                    int flags = this.bufferInfo.flags;
                    try {
                        out = c.getOutputBuffer(outIndex);
                        // Flag 2 marks codec-config data; setting its size to 0 keeps it out of
                        // the muxer as a sample.
                        if ((flags & 2) != 0) {
                            this.bufferInfo.size = 0;
                        }
                        if (out != null && this.bufferInfo.size > 0) {
                            writeOrQueue(out);
                        }
                        // Flag 4 is end of stream; the loop ends after this buffer has been handed
                        // back.
                        if ((flags & 4) != 0) {
                            sawEos = true;
                        }
                    } catch (Throwable thrown) {
                        try {
                            c.releaseOutputBuffer(outIndex, false);
                        } catch (Throwable relErr) {
                            Log.w("BVRUltimateTAG", "Audio releaseOutputBuffer failed", relErr);
                        }
                        throw thrown;
                    }
                    try {
                        c.releaseOutputBuffer(outIndex, false);
                    } catch (Throwable relErr) {
                        Log.w("BVRUltimateTAG", "Audio releaseOutputBuffer failed", relErr);
                    }
                }
            }
        } catch (Throwable fatal) {
            Log.e("BVRUltimateTAG", "AudioCodecThread crashed", fatal);
        } finally {
            // Queued samples are discarded here, the codec is released, and only then can
            // finishIfReady close the muxer.
            pendingSamples.clear();
            releaseCodec();
            finishIfReady();
        }
    }
}
