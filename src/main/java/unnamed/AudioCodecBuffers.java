/*
 * Moves audio from a MediaCodec decoder through a SpeedResampler into a MediaCodec encoder.
 * Decoded output buffers are copied out as 16-bit samples, queued into the resampler, and released
 * back to the decoder. At end of stream the resampler is padded with silence, drained, and has its
 * output count capped. queueSilence takes resampled frames out into a fresh array and passes it to
 * queueInput, which fills an encoder input buffer and stamps it from the running sample count.
 * sampleRate, channelCount, resampler and outputFormat must be set before buffers arrive.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public final class AudioCodecBuffers {
  public int sampleRate;
  public final MediaCodec decoder;
  public final MediaCodec encoder;
  public final MediaFormat format;
  public int channelCount;
  public int inputChannels;
  public SpeedResampler resampler;
  public final float playbackRate;
  public boolean needsFlush;
  public long totalSamples;
  public MediaFormat outputFormat;

  public int lastBufferIndex;
  public boolean hasPendingOutput;

  public AudioCodecBuffers(MediaCodec decoder, MediaCodec encoder,
                           MediaFormat format, float playbackRate) {
    this.decoder = decoder;
    this.encoder = encoder;
    this.format = format;
    this.resampler = null;
    this.hasPendingOutput = false;
    this.totalSamples = 0;
    this.lastBufferIndex = -1;
    needsFlush = true;
    this.playbackRate = playbackRate;
  }

  public void onOutputBufferAvailable(int bufferId) {
    if (outputFormat == null) {
      ErrorLogger6.report("Buffer received before format!");
      return;
    }

    MediaCodec codec = decoder;
    // A bufferId of -1 has no buffer and takes the end-of-stream path below.
    ByteBuffer outBuffer = (bufferId == -1) ? null : codec.getOutputBuffer(bufferId);

    if (outBuffer != null) {
      ShortBuffer src = outBuffer.asShortBuffer();
      short[] input = new short[src.capacity()];
      src.get(input);
      ((Buffer) src).rewind();

      // Frames are interleaved samples divided by channel count, so 4096 stereo shorts queue as
      // 2048 frames.
      resampler.queueInput(input, input.length / channelCount);

      lastBufferIndex = bufferId;
      hasPendingOutput = false;
      codec.releaseOutputBuffer(bufferId, false);

    } else {

      // End of stream: pad the pending input and flush the resampler.
      SpeedResampler r = resampler;

      int queuedOut = r.inputFrameCount;
      float rateDouble = (r.speed / 1.0f);
      float denIn = (1.0f * r.rate);
      // Estimates final output as current output plus queued input scaled by speed and rate,
      // rounded; 1000 queued frames at speed 2, rate 1, pitch 0 add 500.
      int expected = r.outputFrameCount + (int)(((queuedOut / rateDouble) + r.pitchFrameCount) / denIn + 0.5f);

      int needed = queuedOut + (r.maxRequiredFrames << 1);
      // Grows the input buffer to needed plus one and a half times the old capacity, so the
      // silence padding below fits.
      if (queuedOut + needed > r.inputBufferSize) {
        int cap = r.inputBufferSize;
        r.inputBufferSize = needed + cap + (cap >> 1);
        r.inputBuffer = r.resize(r.inputBuffer, r.inputBufferSize);
      }

      // Writes two maxRequiredFrames of zero frames, interleaved across channels, after the queued
      // input.
      for (int i = 0; i < (r.maxRequiredFrames << 1) * r.channelCount; i++) {
        r.inputBuffer[queuedOut * r.channelCount + i] = 0;
      }
      r.inputFrameCount += (r.maxRequiredFrames << 1);

      // Queuing null with zero frames processes the already queued input, including the padding,
      // without adding new samples.
      r.queueInput(null, 0);

      // Caps output at the estimate so the padding adds no frames beyond it.
      if (r.outputFrameCount > expected) {
        r.outputFrameCount = expected;
      }
      // Clears the input-side counters so the next stream starts empty.
      r.inputFrameCount = 0;
      r.remainingInputToCopy = 0;
      r.pitchFrameCount = 0;

      hasPendingOutput = true;
    }
  }

  public void queueInput(short[] audioData, int bufferId) {
    ByteBuffer buffer = encoder.getInputBuffer(bufferId);
    ShortBuffer shortBuffer = buffer.asShortBuffer();
    ((Buffer) shortBuffer).clear();

    if (audioData != null) {
      shortBuffer.put(audioData);
      totalSamples += audioData.length;
      // totalSamples counts every channel's samples and is updated first, so the stamp marks the
      // end of this buffer: 88200 total at 44100 Hz stereo gives 1000000 µs.
      long timestampUs = (long) (totalSamples * 1f * 1e6f / (sampleRate * 1f * channelCount));
      // Byte length is twice the sample count because each sample is a 16-bit short.
      encoder.queueInputBuffer(bufferId, 0, audioData.length * 2, timestampUs, 0);
    } else {
      // A null array queues an empty buffer flagged as end of stream.
      encoder.queueInputBuffer(bufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
  }

  public void queueSilence(int count, int index) {
    // The array starts as zeros, so if the resampler holds fewer frames than fit, the tail stays
    // silent.
    short[] silence = new short[count];

    SpeedResampler r = resampler;
    int frames = count / channelCount;
    int keep = r.outputFrameCount;
    if (keep != 0) {
      int reserve = 0;
      // Takes at most frames frames and shifts the rest to the front: 3000 held with room for 2048
      // copies 2048 and leaves 952.
      if (keep > frames) {
        reserve = keep - frames;
        keep = frames;
      }
      r.copyFrames(silence, 0, r.outputBuffer, 0, keep);
      r.copyFrames(r.outputBuffer, 0, r.outputBuffer, keep, reserve);
      r.outputFrameCount = reserve;
    }

    queueInput(silence, index);
  }
}
