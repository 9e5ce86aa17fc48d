/*
 * Drains encoded video from a MediaCodec on its own thread into a MediaMuxer, whose started state
 * and track indices are kept in static Flags fields guarded by Flags.LOCK. In run, a format change
 * goes to startMuxer and each data buffer goes to writeOutputFrame. writeOutputFrame rebases the
 * timestamp on the shared SyncClock and either writes the frame or caches a copy until the muxer
 * runs. When run ends, its finally block drops the cache, releases the codec and calls
 * finishMuxer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class VideoDrainThread extends Thread {
    public MediaCodec codec;
    public final MediaCodec.BufferInfo bufferInfo;
    public MediaMuxer muxer;
    public final MainService service;
    public final SyncClock clock;
    
    /**
     * run reads these after each dequeue timeout to choose between waiting, stopping, or giving up
     * 3 seconds after eosStartMillis; volatile makes writes from other threads visible to the
     * loop.
     */
    public volatile boolean endOfStream = false;
    public volatile boolean drainingAfterEos = false;
    public volatile long eosStartMillis = 0;
    /**
     * Stays at -1 until startMuxer adds the track; while it is negative, frames are cached instead
     * of written.
     */
    public int videoTrackIndex = -1;

    /**
     * Copies of frames produced before the muxer runs, oldest first, capped at 120 frames and 64
     * MiB; pendingBytes is the sum of their data lengths.
     */
    public final ArrayDeque pendingFrames = new ArrayDeque();
    public int pendingBytes = 0;

    public VideoDrainThread(MediaCodec mediaCodec, MediaCodec.BufferInfo bufferInfo, MediaMuxer mediaMuxer, MainService mainService, SyncClock syncClock) {
        super("BVR-Video-Drain");
        this.codec = mediaCodec;
        this.bufferInfo = bufferInfo;
        this.muxer = mediaMuxer;
        this.service = mainService;
        this.clock = syncClock;
        // Resets the shared video track index, so the muxer cannot start until this thread adds
        // its own track.
        Flags.state = -1;
    }

    /**
     * Writes queued frames in order once the muxer is started and the track exists. Every caller
     * holds Flags.LOCK. If a write throws, that frame is already dequeued and is not retried,
     * while later frames wait for the next flush.
     */
    public final void flushPendingFrames() {
        if (!Flags.isEnabled || !Flags.active || this.muxer == null || this.videoTrackIndex < 0) {
            return;
        }
        long lastTimestamp = -1;
        while (!this.pendingFrames.isEmpty()) {
            EncodedFrame frame = (EncodedFrame) this.pendingFrames.pollFirst();
            // The count is reduced before writing, so it stays in step with the queue even when
            // the write fails.
            this.pendingBytes -= frame.data.length;
            try {
                this.muxer.writeSampleData(this.videoTrackIndex, ByteBuffer.wrap(frame.data), frame.bufferInfo);
                lastTimestamp = frame.bufferInfo.presentationTimeUs;
            } catch (Throwable t) {
                Log.w("BVRUltimateTAG", "Video pending write failed", t);
                break;
            }
        }
        if (this.pendingBytes < 0) this.pendingBytes = 0;
        if (lastTimestamp >= 0) {
            try {
                // Only the service reference is checked; no media-info callback is made.
                this.service.getClass();
            } catch (Throwable t) {
                Log.w("BVRUltimateTAG", "Video media-info callback failed", t);
            }
        }
    }

    /**
     * Called when the codec reports a new output format. The track is added only once and its
     * index is published in Flags.state. Start needs Flags.mode, which the finish log names as the
     * audio track index, to be non-negative too. For example, video track 0 with Flags.mode at -1
     * leaves the muxer stopped, and frames keep being cached.
     */
    public final void startMuxer(MediaFormat mediaFormat) {
        synchronized (Flags.LOCK) {
            if (this.muxer != null && this.videoTrackIndex < 0) {
                this.videoTrackIndex = this.muxer.addTrack(mediaFormat);
                Flags.state = this.videoTrackIndex;
            }
            if (!Flags.isEnabled && this.muxer != null && Flags.state >= 0 && Flags.mode >= 0) {
                try {
                    this.muxer.start();
                    Flags.isEnabled = true;
                    Flags.active = true;
                    this.service.notifyMuxerState(1);
                } catch (IllegalStateException illegalStateException) {
                    Log.e("BVRUltimateTAG", "Muxer start failed", illegalStateException);
                }
            }
            // Runs on every call, so frames cached before the start are written as soon as it
            // succeeds.
            flushPendingFrames();
        }
    }

    /**
     * Copies the frame so it survives releaseOutputBuffer. Frames of zero size or over 64 MiB are
     * not cached.
     */
    public final void cacheStartupFrame(long startupPts, ByteBuffer byteBuffer) {
        int frameSize = this.bufferInfo.size;
        if (frameSize <= 0) return;
        if (frameSize > 64 * 1024 * 1024) {
            Log.e("BVRUltimateTAG", "Video startup frame too large to cache: " + frameSize);
            return;
        }
        // Drops the oldest frames until fewer than 120 remain and the new frame fits within 64
        // MiB.
        while (!this.pendingFrames.isEmpty() && (this.pendingFrames.size() >= 120 || this.pendingBytes + frameSize > 64 * 1024 * 1024)) {
            EncodedFrame dropped = (EncodedFrame) this.pendingFrames.pollFirst();
            if (dropped != null) this.pendingBytes -= dropped.data.length;
        }
        // Then drops leading frames without flag 1 (key frame) so the queue starts at a key frame.
        // For example, 120 frames beginning K,P,P,K lose K above and both P here, leaving 117.
        while (!this.pendingFrames.isEmpty() && (((EncodedFrame) this.pendingFrames.peekFirst()).bufferInfo.flags & 1) == 0) {
            EncodedFrame dropped = (EncodedFrame) this.pendingFrames.pollFirst();
            if (dropped != null) this.pendingBytes -= dropped.data.length;
        }
        byte[] frameBytes = new byte[frameSize];
        byteBuffer.get(frameBytes);
        MediaCodec.BufferInfo frameInfo = new MediaCodec.BufferInfo();
        frameInfo.set(0, frameSize, startupPts, this.bufferInfo.flags);
        this.pendingFrames.addLast(new EncodedFrame(frameBytes, frameInfo));
        this.pendingBytes += frameSize;
    }

    /**
     * Narrows the buffer to this frame and rebases its timestamp on the first frame seen by
     * SyncClock. For example, a base of 5,000,000 us and a frame at 5,033,333 us give 33,333 us,
     * and an earlier frame gives 0.
     */
    public final void writeOutputFrame(ByteBuffer byteBuffer) {
        ((Buffer) byteBuffer).position(this.bufferInfo.offset);
        ((Buffer) byteBuffer).limit(this.bufferInfo.offset + this.bufferInfo.size);
        long ptsUs = Math.max(0L, this.bufferInfo.presentationTimeUs);
        synchronized (this.clock.lock) {
            if (this.clock.basePtsUs < 0L) {
                this.clock.basePtsUs = ptsUs;
            }
        }
        long startupPts = Math.max(0L, ptsUs - this.clock.basePtsUs);
        boolean wroteSample = false;
        synchronized (Flags.LOCK) {
            this.flushPendingFrames();
            if (!Flags.isEnabled || !Flags.active || this.muxer == null || this.videoTrackIndex < 0) {
                this.cacheStartupFrame(startupPts, byteBuffer);
            } else {
                long originalPts = this.bufferInfo.presentationTimeUs;
                // The rebased time is swapped into the shared BufferInfo only for this write and
                // restored in finally.
                this.bufferInfo.presentationTimeUs = startupPts;
                try {
                    this.muxer.writeSampleData(this.videoTrackIndex, byteBuffer, this.bufferInfo);
                    wroteSample = true;
                } catch (Throwable t) {
                    Log.w("BVRUltimateTAG", "Video writeSampleData failed", t);
                } finally {
                    this.bufferInfo.presentationTimeUs = originalPts;
                }
            }
        }
        if (wroteSample) {
            try {
                // Only the service reference is checked; no media-info callback is made.
                this.service.getClass();
            } catch (Throwable t) {
                Log.w("BVRUltimateTAG", "Video media-info callback failed", t);
            }
        }
    }

    /**
     * The field is cleared first so a repeated call does nothing, and stop errors are swallowed so
     * release is still attempted.
     */
    public final void releaseCodec() {
        MediaCodec mediaCodec = this.codec;
        this.codec = null;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Throwable ignored) {
            }
            try {
                mediaCodec.release();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Reports state 3 if the muxer never started. Teardown happens only when Flags.paused and
     * Flags.ready are both set; it then releases the muxer, clears the started flags and reports
     * state 2.
     */
    public final void finishMuxer() {
        Flags.paused = true;
        synchronized (Flags.LOCK) {
            if (!Flags.isEnabled) {
                Log.e("BVRUltimateTAG", "CRITICAL: muxer never started. videoTrackIndex=" + Flags.state + " audioTrackIndex=" + Flags.mode);
                try {
                    this.service.notifyMuxerState(3);
                } catch (Throwable ignored) {
                }
            }
            if (Flags.paused && Flags.ready) {
                if (this.muxer != null) {
                    try {
                        // MediaMuxer rejects stop before start, so stop is called only if the
                        // muxer started.
                        if (Flags.isEnabled) {
                            this.muxer.stop();
                        }
                    } catch (Throwable t) {
                        Log.w("BVRUltimateTAG", "Muxer stop failed", t);
                    }
                    try {
                        this.muxer.release();
                    } catch (Throwable ignored) {
                    }
                    this.muxer = null;
                }
                Flags.isEnabled = false;
                Flags.active = false;
                this.service.notifyMuxerState(2);
            }
        }
    }

    /**
     * Polls with a 10 ms timeout. On -1 (no output yet), cached frames get a flush. The loop then
     * ends if end of stream is set without draining, or if draining has lasted at least 3,000 ms;
     * for example, a start at 1,000 and a current time of 4,200 give 3,200.
     */
    @Override
    public final void run() {
        try {
            MediaCodec codec = this.codec;
            if (codec == null) return;
            while (true) {
                int outputIndex = codec.dequeueOutputBuffer(this.bufferInfo, 10_000L);
                if (outputIndex == -1) {
                    synchronized (Flags.LOCK) {
                        flushPendingFrames();
                    }
                    if (this.endOfStream && this.drainingAfterEos && this.eosStartMillis > 0L && SystemClock.elapsedRealtime() - this.eosStartMillis >= 3_000L) {
                        Log.w("BVRUltimateTAG", "VideoCodecThread: EOS drain timeout");
                        break;
                    }
                    if (!this.endOfStream || this.drainingAfterEos) {
                        continue;
                    }
                    break;
                }
                if (outputIndex == -2) {
                    startMuxer(codec.getOutputFormat());
                    continue;
                }
                if (outputIndex < 0) continue;

                int outputFlags = this.bufferInfo.flags;
                try {
                    ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                    // Flag 2 marks codec-config data; its size is zeroed so it is never written as
                    // a sample.
                    boolean codecConfig = (outputFlags & 2) != 0;
                    if (codecConfig) this.bufferInfo.size = 0;
                    if (outputBuffer != null && this.bufferInfo.size > 0) {
                        writeOutputFrame(outputBuffer);
                    }
                    if ((outputFlags & 4) != 0) {
                        break;
                    }
                } finally {
                    try {
                        codec.releaseOutputBuffer(outputIndex, false);
                    } catch (Throwable t) {
                        Log.w("BVRUltimateTAG", "Video releaseOutputBuffer failed", t);
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "VideoCodecThread crashed", t);
        } finally {
            // Frames still cached are discarded, then the codec and the muxer are shut down in
            // that order.
            this.pendingFrames.clear();
            this.pendingBytes = 0;
            releaseCodec();
            finishMuxer();
        }
    }
}
