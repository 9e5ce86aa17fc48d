/*
 * Drains encoded video from the engine's MediaCodec into the shared muxer. The loop ends when the
 * engine is finished, the codec is null, an end-of-stream buffer is released, or dequeuing fails.
 * On a format change it adds the video track once and starts the muxer. For each data buffer it
 * maps codec time onto System.nanoTime, asks the engine's timeline for the output time and segment
 * index, and drops frames that do not move forward or that change segment without a key frame.
 * Muxer fields are read and written under muxerLock.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class VideoDrainRunnable implements Runnable {
    public final ScreenCaptureEngine engine;

    public VideoDrainRunnable(ScreenCaptureEngine screenCaptureEngine) {
        this.engine = screenCaptureEngine;
    }

    @Override
    public final void run() {
        ScreenCaptureEngine screenCaptureEngine = this.engine;
        // One BufferInfo is reused for every dequeue, and each dequeue overwrites its fields.
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();


        while (!screenCaptureEngine.finished) {
            MediaCodec mediaCodec = screenCaptureEngine.videoCodec;
            if (mediaCodec == null) {
                return;
            }

            int dequeueOutputBuffer;
            try {
                // The timeout is in microseconds, so each wait lasts at most 10 ms and finished is
                // rechecked at least that often.
                dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, 10 * 1000L);
            } catch (IllegalStateException e) {

                // If failed is already set, the thread exits without reporting again.
                if (!screenCaptureEngine.failed.get()) {
                    screenCaptureEngine.reportFailure("VideoDrain", e);
                }
                return;
            } catch (Throwable th) {
                Log.e("StrictAV-V4.7", "VideoDrain dequeue error", th);
                if (!screenCaptureEngine.failed.get()) {
                    screenCaptureEngine.listener.onError("VideoDrain dequeue error", th);
                }
                return;
            }
            // When no output is ready, it sleeps 5 ms before polling again; an interrupt is
            // swallowed and the loop continues.
            if (dequeueOutputBuffer == MediaCodec.INFO_TRY_AGAIN_LATER) {

                try {
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    }
            } else if (dequeueOutputBuffer == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outputFormat;
                try {
                    outputFormat = mediaCodec.getOutputFormat();
                } catch (Throwable e) {
                    Log.w("StrictAV-V4.7", "Video getOutputFormat failed", e);
                    // A failed format read skips this event and keeps draining instead of
                    // stopping.
                    continue;
                }
                Objects.toString(outputFormat);
                synchronized (screenCaptureEngine.muxerLock) {
                    // The track is added only once and only while a muxer exists; later format
                    // changes are ignored.
                    if (screenCaptureEngine.videoTrackIndex < 0 && screenCaptureEngine.muxer != null) {

                        screenCaptureEngine.videoTrackIndex = screenCaptureEngine.muxer.addTrack(outputFormat);
                        screenCaptureEngine.startMuxer();
                    }
                }
            } else if (dequeueOutputBuffer >= 0) {
                ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(dequeueOutputBuffer);
                // Flag bit 2 is BUFFER_FLAG_CODEC_CONFIG. Config buffers, null buffers and empty
                // buffers are released without being written.
                if ((bufferInfo.flags & 2) == 0 && outputBuffer != null && bufferInfo.size > 0) {
                    // Position and limit restrict the buffer to the sample's valid bytes for the
                    // muxer.
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    // Codec time is in microseconds; multiplying by 1000 gives nanoseconds.
                    long sampleNanos = bufferInfo.presentationTimeUs * 1000;
                    // On the first sample, derive the offset that maps codec time onto System.nanoTime().
                    if (screenCaptureEngine.lastSampleTime == Long.MIN_VALUE) {
                        long nanoTime = System.nanoTime();
                        // A positive codec time within 5 s of nanoTime is taken as already on that
                        // clock, so the offset is 0. Otherwise the offset rebases the first sample
                        // to now: a sample at 2 s with nanoTime 900 s gives an offset of 898 s and
                        // an adjusted time of 900 s.
                        screenCaptureEngine.lastSampleTime = (sampleNanos <= 0 || Math.abs(nanoTime - sampleNanos) >= 5000000000L) ? nanoTime - sampleNanos : 0L;
                    }
                    long adjustedNanos = sampleNanos + screenCaptureEngine.lastSampleTime;
                    long outputPtsUs = screenCaptureEngine.timeline.adjustTimestamp(adjustedNanos);
                    int trackIndex = screenCaptureEngine.timeline.trackIndexAt(adjustedNanos);
                    boolean isKeyFrame = (bufferInfo.flags & 1) != 0;
                    // A frame is dropped when its output time is negative, when it is not after
                    // the last written frame, or when its segment index differs from the last
                    // written one and it is not a key frame (flag 1). As a result, each new
                    // segment starts on a key frame.
                    if (outputPtsUs < 0 || outputPtsUs <= screenCaptureEngine.lastVideoPts || (trackIndex != screenCaptureEngine.lastTrackIndex && !isKeyFrame)) {
                        mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                        // Flag 4 is end of stream; a dropped end-of-stream buffer still ends the
                        // drain.
                        if ((bufferInfo.flags & 4) != 0) {
                            return;
                        }
                    } else {
                        bufferInfo.presentationTimeUs = outputPtsUs;
                        synchronized (screenCaptureEngine.muxerLock) {
                            // awaitMuxer is called while muxerLock is held.
                            screenCaptureEngine.awaitMuxer();
                            // Until a key frame has been written, sawSample is false and only key
                            // frames pass; skipped frames are still released below.
                            if (screenCaptureEngine.muxerStarted && screenCaptureEngine.videoTrackIndex >= 0
                                    && (screenCaptureEngine.sawSample || (bufferInfo.flags & 1) != 0)) {
                                try {
                                    screenCaptureEngine.muxer.writeSample(screenCaptureEngine.videoTrackIndex, outputBuffer, bufferInfo);
                                    screenCaptureEngine.writtenSamples++;
                                    // lastVideoPts and lastTrackIndex change only after a
                                    // successful write, so the ordering check compares against
                                    // written frames, not dropped ones.
                                    screenCaptureEngine.lastVideoPts = outputPtsUs;
                                    screenCaptureEngine.lastTrackIndex = trackIndex;
                                    if ((bufferInfo.flags & 1) != 0) {
                                        screenCaptureEngine.sawSample = true;
                                    }
                                } catch (Throwable th) {
                                    Log.e("StrictAV-V4.7", "Video mux write error", th);
                                    // A write failure marks the muxer unhealthy, reports through
                                    // the listener, sets failed and zeroes stopDeadlineNanos; the
                                    // loop then keeps draining.
                                    screenCaptureEngine.muxerHealthy = false;
                                    screenCaptureEngine.listener.onError("Video mux write error", th);
                                    screenCaptureEngine.failed.set(true);
                                    screenCaptureEngine.stopDeadlineNanos = 0L;
                                }
                            }
                        }
                        // The buffer is released after leaving the lock, whether or not it was
                        // written.
                        mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                        if ((bufferInfo.flags & 4) != 0) {
                            return;
                        }
                    }
                } else {
                    mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                    if ((bufferInfo.flags & 4) != 0) {
                        return;
                    }
                }
            }
        }
    }
}
