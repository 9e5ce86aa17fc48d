/*
 * Runs on a worker thread and drains a video encoder owned by RtspRecorder into its muxer. The
 * first format change adds the track and starts the muxer, each later sample is written with a
 * strictly increasing timestamp, and end of stream ends the loop. Once finalizing is set, the
 * worker waits at most 4500 ms for end of stream before flagging an error. On every exit the
 * finally block stops and releases the muxer and sets drainFinished.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Drains encoded frames from the MediaCodec encoder and writes them to the muxer.
 */
public final class EncoderMuxerWorker implements Runnable {
	public final RtspRecorder encoder;

	public EncoderMuxerWorker(RtspRecorder encoder) {
		this.encoder = encoder;
	}

	@Override public void run() {
		final RtspRecorder recorder = this.encoder;

		int trackIndex = -1;
		long lastPts = -1;
		long gracefulTimeoutStart = -1;
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

		try {
			do {
				if (recorder.finalizing.get() && gracefulTimeoutStart < 0) gracefulTimeoutStart = SystemClock.elapsedRealtime();
				// Waits up to 20000 microseconds; -1 and any other negative code except -2 fall
				// through, and the loop polls again.
				int encoderIndex = recorder.encoder.dequeueOutputBuffer(bufferInfo, 20000);
				if (encoderIndex == -2) {
					// This loop sets the cancelled flag once the muxer has started, so a second
					// format change is refused.
					if (recorder.cancelled) throw new IllegalStateException("Duplicate encoder format");
					trackIndex = recorder.muxer.addTrack(recorder.encoder.getOutputFormat());
					recorder.muxer.start();
					recorder.cancelled = true;
				} else if (encoderIndex >= 0) {
					try {
						if (bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
							if (!recorder.cancelled) throw new IllegalStateException("Sample before output format");
							ByteBuffer outBuf = recorder.encoder.getOutputBuffer(encoderIndex);
							if (outBuf != null) {
								outBuf.position(bufferInfo.offset);
								outBuf.limit(bufferInfo.offset + bufferInfo.size);
								// Timestamps must rise: 1000, 1000, 900 are written as 1000, 1001,
								// 1002.
								if (bufferInfo.presentationTimeUs <= lastPts) ++lastPts;
								else lastPts = bufferInfo.presentationTimeUs;
								bufferInfo.presentationTimeUs = lastPts;
								recorder.muxer.writeSampleData(trackIndex, outBuf, bufferInfo);
								recorder.frameCount++;
							}
						}
					} finally {
						// The buffer goes back to the codec even when writing throws.
						recorder.encoder.releaseOutputBuffer(encoderIndex, false);
					}
					// End of stream reached; the finally block below closes the muxer.
					if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
				}
			} while (gracefulTimeoutStart < 0 || SystemClock.elapsedRealtime() - gracefulTimeoutStart <= 4500);
			Log.e("BVR-RTSP-Recorder", "Encoder never produced EOS");
			recorder.encoderError = true;
		} catch (Throwable t) {
			Log.e("BVR-RTSP-Recorder", "Video encoder/muxer error", t);
			recorder.encoderError = true;
		} finally {
			if (recorder.muxer != null) {
				try {
					// stop is called only on a muxer this loop started.
					if (recorder.cancelled) recorder.muxer.stop();
				} catch (Throwable t) { recorder.encoderError = true; }
				try { recorder.muxer.release(); } catch (Throwable ignored) {}
				recorder.muxer = null;
			}
			recorder.cancelled = false;
			recorder.drainFinished = true;
		}
	}
}
