package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Surface;

import com.selvitro.recorderengine.KRecorderCodecInfo;
import com.selvitro.recorderengine.ScreenRecordService;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Writes a MediaProjection capture into a fragmented MP4 (FragmentedMp4Writer, so a recording cut
 * short stays playable up to its last fragment): the screen goes through a virtual display into an
 * H.264 or HEVC encoder drained by VideoDrainRunnable, and the audio (internal playback, microphone
 * or both mixed at their volumes) into an AAC encoder. RecordingTimeline cuts paused time out of
 * both tracks. Settings are read when start runs and can be changed only while the engine is IDLE.
 */
public final class ScreenCaptureEngine {
    public static final int SAMPLES_PER_READ = 1024;
    public static final long MUXER_WAIT_NANOS = 50000000L;
    public static final long STOP_TIMEOUT_NANOS = 3000000000L;

    public final Context context;
    public final FileDescriptor outputFd;
    /** MediaRecorder.VideoEncoder value asked for; H.264 is used when the device has no such encoder. */
    public final int videoEncoder;
    public final int audioBitrate;
    public final int audioSampleRate;
    public final RecorderCallback listener;
    public final AtomicReference<RecorderState> state = new AtomicReference<>(RecorderState.IDLE);
    public final AtomicBoolean failed = new AtomicBoolean(false);

    public boolean preferHevc;
    public int frameRate = 30;
    /** Video bitrate in Mbps; 0 picks one from the size and frame rate. */
    public int bitrateOverrideMbps;
    /** AudioSourceType value, or 4 for no audio. */
    public int audioSourceMode = 2;
    public boolean audioSourceModeSelected;
    public boolean micEnabled;
    public int internalAudioVolume = 100;
    public int micVolume = 100;
    public int requestedWidth;
    public int requestedHeight;
    public volatile boolean isPaused;

    public MediaCodec videoCodec;
    public MediaCodec audioCodec;
    public Surface inputSurface;
    public VirtualDisplay virtualDisplay;
    public FragmentedMp4Writer muxer;
    public AudioRecord internalRecord;
    public AudioRecord micRecord;
    public Thread videoThread;
    public Thread audioThread;
    public RecordingTimeline timeline;
    public final Object muxerLock = new Object();
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;
    public int expectedTracks;
    public boolean muxerStarted;
    public boolean muxerHealthy = true;
    /** A video key frame was written, so later frames can follow it. */
    public boolean sawSample;
    public long writtenSamples;
    /** Offset from codec time to System.nanoTime, found on the first video sample. */
    public long lastSampleTime = Long.MIN_VALUE;
    public long lastVideoPts = -1L;
    public long lastAudioPts = -1L;
    /** Segment of the last written video frame; a new segment must begin with a key frame. */
    public int lastTrackIndex;
    public volatile boolean finished;
    public volatile boolean stopRequested;
    /** How long stop waits for the writer threads; 0 after a write error. */
    public volatile long stopDeadlineNanos = Long.MAX_VALUE;

    public ScreenCaptureEngine(Context context, FileDescriptor outputFd, int videoEncoder, int audioBitrate, int audioSampleRate, RecorderCallback listener) {
        this.context = context;
        this.outputFd = outputFd;
        this.videoEncoder = videoEncoder;
        this.audioBitrate = audioBitrate;
        this.audioSampleRate = audioSampleRate;
        this.listener = listener;
    }

    public String videoMime() {
        KRecorderCodecInfo hevc = new KRecorderCodecInfo(this.context, 5, false);
        if ((this.preferHevc || this.videoEncoder == 5) && hevc.isSupported()) {
            return hevc.mimeType;
        }
        return "video/avc";
    }

    /**
     * Sets up the encoders, the writer and the virtual display and starts the writer threads. A
     * failure is reported to the listener and leaves the engine IDLE with failed set.
     */
    public void start(MediaProjection projection, int width, int height, int dpi, boolean micEnabled) {
        if (!this.state.compareAndSet(RecorderState.IDLE, RecorderState.STARTING)) {
            throw new IllegalStateException("Engine already started");
        }
        try {
            if (Build.VERSION.SDK_INT < 26) {
                throw new IllegalStateException("Screen recording needs Android 8.0");
            }
            // Encoders want even sizes.
            int w = Math.max(2, (width > 0 ? width : this.requestedWidth) & ~1);
            int h = Math.max(2, (height > 0 ? height : this.requestedHeight) & ~1);
            String mime = videoMime();
            MediaFormat videoFormat = MediaFormat.createVideoFormat(mime, w, h);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            int bitrate = this.bitrateOverrideMbps > 0 ? this.bitrateOverrideMbps * 1000000 : w * h * this.frameRate / 8;
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            this.videoCodec = MediaCodec.createEncoderByType(mime);
            this.videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.inputSurface = this.videoCodec.createInputSurface();

            boolean internal = AudioSourceType.usesInternal(this.audioSourceMode) && Build.VERSION.SDK_INT >= 29;
            boolean mic = micEnabled && AudioSourceType.usesMic(this.audioSourceMode);
            if (internal || mic) {
                startAudioCapture(projection, internal, mic);
            }
            this.expectedTracks = this.audioCodec != null ? 2 : 1;
            this.muxer = new FragmentedMp4Writer(this.outputFd);
            this.timeline = new RecordingTimeline(System.nanoTime());
            this.videoCodec.start();
            this.virtualDisplay = projection.createVirtualDisplay("ScreenRecordService", w, h, Math.max(1, dpi),
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, this.inputSurface, null, null);
            this.videoThread = new Thread(new VideoDrainRunnable(this), "StrictAV-video");
            this.videoThread.setPriority(Thread.MAX_PRIORITY);
            this.videoThread.start();
            if (this.audioCodec != null) {
                this.audioThread = new Thread(this::encodeAudio, "StrictAV-audio");
                this.audioThread.start();
            }
            this.state.set(RecorderState.RUNNING);
        } catch (Throwable th) {
            this.failed.set(true);
            release();
            this.state.set(RecorderState.IDLE);
            this.listener.onError(th.toString());
        }
    }

    public void startAudioCapture(MediaProjection projection, boolean internal, boolean mic) throws Exception {
        int minBuffer = AudioRecord.getMinBufferSize(this.audioSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minBuffer, SAMPLES_PER_READ * 2 * 4);
        AudioFormat format = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(this.audioSampleRate)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .build();
        if (internal) {
            AudioPlaybackCaptureConfiguration config = new AudioPlaybackCaptureConfiguration.Builder(projection)
                    .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                    .addMatchingUsage(AudioAttributes.USAGE_GAME)
                    .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                    .build();
            this.internalRecord = new AudioRecord.Builder()
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(bufferSize)
                    .setAudioPlaybackCaptureConfig(config)
                    .build();
        }
        if (mic) {
            this.micRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.audioSampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, this.audioSampleRate, 1);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, this.audioBitrate);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, SAMPLES_PER_READ * 2 * 2);
        this.audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        this.audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        this.audioCodec.start();
        if (this.internalRecord != null) {
            this.internalRecord.startRecording();
        }
        if (this.micRecord != null) {
            this.micRecord.startRecording();
        }
    }

    public void pause() {
        if (this.state.get() == RecorderState.RUNNING && !this.isPaused) {
            this.timeline.pause(System.nanoTime());
            this.isPaused = true;
        }
    }

    public void resume() {
        if (this.isPaused) {
            this.timeline.resume(System.nanoTime());
            this.isPaused = false;
            requestKeyFrame();
        }
    }

    public void requestKeyFrame() {
        try {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            this.videoCodec.setParameters(params);
        } catch (Exception e) {
            ScreenRecordService.logMessage("sync frame request failed: " + e);
        }
    }

    /** A writer thread failed: the recording is given up and the listener told once. */
    public void reportFailure(String stage, Exception e) {
        if (this.failed.compareAndSet(false, true)) {
            this.stopDeadlineNanos = 0L;
            this.listener.onError(stage + " failed", e);
        }
    }

    /** Called with muxerLock held after a track was added: starts the writer once all are known. */
    public void startMuxer() {
        int added = (this.videoTrackIndex >= 0 ? 1 : 0) + (this.audioTrackIndex >= 0 ? 1 : 0);
        if (!this.muxerStarted && added == this.expectedTracks) {
            this.muxer.start();
            this.muxerStarted = true;
            this.muxerLock.notifyAll();
        }
    }

    /** Called with muxerLock held: waits a little for the other track to start the writer. */
    public void awaitMuxer() {
        long deadline = System.nanoTime() + MUXER_WAIT_NANOS;
        while (!this.muxerStarted && !this.finished && !this.failed.get()) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                return;
            }
            try {
                this.muxerLock.wait(Math.max(1L, left / 1000000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (!this.muxerStarted) {
            return;
        }
        // The first frames went by while the writer waited; a key frame lets the video begin.
        if (!this.sawSample) {
            requestKeyFrame();
        }
    }

    /**
     * Ends the recording: the encoders get end of stream, the writer threads finish and the MP4 is
     * closed before this returns. The listener hears onStopped afterwards, also after a failure.
     */
    public void stop() {
        if (!this.state.compareAndSet(RecorderState.RUNNING, RecorderState.STOPPING)) {
            return;
        }
        if (this.stopDeadlineNanos == Long.MAX_VALUE) {
            this.stopDeadlineNanos = System.nanoTime() + STOP_TIMEOUT_NANOS;
        }
        if (this.isPaused) {
            resume();
        }
        this.stopRequested = true;
        try {
            this.videoCodec.signalEndOfInputStream();
        } catch (Exception e) {
            this.failed.set(true);
        }
        joinUntilDeadline(this.videoThread);
        joinUntilDeadline(this.audioThread);
        this.finished = true;
        synchronized (this.muxerLock) {
            this.muxerLock.notifyAll();
        }
        try {
            if (this.muxer != null) {
                this.muxer.close();
            }
            if (!this.sawSample) {
                this.failed.set(true);
            }
        } catch (Exception e) {
            this.failed.set(true);
            this.listener.onError("MP4 could not be finished: " + e);
        }
        this.muxer = null;
        release();
        this.state.set(RecorderState.STOPPED);
        this.listener.onStopped();
    }

    public void joinUntilDeadline(Thread thread) {
        while (thread != null && thread.isAlive() && System.nanoTime() < this.stopDeadlineNanos) {
            try {
                thread.join(10L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static void join(Thread thread) {
        if (thread == null || thread == Thread.currentThread()) {
            return;
        }
        try {
            thread.join(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Frees everything at once; a recording that was not stopped keeps only its written fragments. */
    public void release() {
        this.stopRequested = true;
        this.finished = true;
        synchronized (this.muxerLock) {
            this.muxerLock.notifyAll();
        }
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
        join(this.videoThread);
        join(this.audioThread);
        releaseRecord(this.internalRecord);
        this.internalRecord = null;
        releaseRecord(this.micRecord);
        this.micRecord = null;
        releaseCodec(this.videoCodec);
        this.videoCodec = null;
        releaseCodec(this.audioCodec);
        this.audioCodec = null;
        if (this.inputSurface != null) {
            this.inputSurface.release();
            this.inputSurface = null;
        }
        FragmentedMp4Writer writer = this.muxer;
        this.muxer = null;
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception e) {
                ScreenRecordService.logMessage("writer close: " + e);
            }
        }
    }

    public static void releaseRecord(AudioRecord record) {
        if (record != null) {
            try {
                record.stop();
            } catch (Exception ignored) {
            }
            record.release();
        }
    }

    public static void releaseCodec(MediaCodec codec) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
        }
    }

    /** Audio thread: reads and mixes the sources, encodes them and writes the AAC track. */
    public void encodeAudio() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        short[] internalSamples = new short[SAMPLES_PER_READ];
        short[] micSamples = new short[SAMPLES_PER_READ];
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean endQueued = false;
        try {
            while (!this.finished) {
                MediaCodec codec = this.audioCodec;
                if (codec == null) {
                    return;
                }
                if (!endQueued) {
                    long captureNanos = System.nanoTime();
                    int count = readMixed(internalSamples, micSamples);
                    long pts = this.timeline.adjustTimestamp(captureNanos);
                    // Samples read while paused are dropped.
                    if (this.stopRequested || pts >= 0 && count > 0) {
                        int inIndex = codec.dequeueInputBuffer(10000L);
                        if (inIndex >= 0) {
                            if (this.stopRequested) {
                                codec.queueInputBuffer(inIndex, 0, 0, Math.max(0L, this.lastAudioPts), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                endQueued = true;
                            } else {
                                ByteBuffer input = codec.getInputBuffer(inIndex);
                                input.clear();
                                for (int i = 0; i < count; i++) {
                                    input.putShort(internalSamples[i]);
                                }
                                codec.queueInputBuffer(inIndex, 0, count * 2, pts, 0);
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, endQueued ? 10000L : 0L);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    synchronized (this.muxerLock) {
                        if (this.audioTrackIndex < 0 && this.muxer != null) {
                            this.audioTrackIndex = this.muxer.addTrack(codec.getOutputFormat());
                            startMuxer();
                        }
                    }
                } else if (outIndex >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(outIndex);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (data != null && !config && info.size > 0 && info.presentationTimeUs > this.lastAudioPts) {
                        synchronized (this.muxerLock) {
                            awaitMuxer();
                            if (this.muxerStarted && this.audioTrackIndex >= 0) {
                                this.muxer.writeSample(this.audioTrackIndex, data, info);
                                this.writtenSamples++;
                                this.lastAudioPts = info.presentationTimeUs;
                            }
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            if (!this.finished) {
                reportFailure("AudioEncode", e);
            }
        }
    }

    /**
     * Reads one block from each running source and mixes them into internalSamples at their
     * volumes (0..100), clipping to 16 bits. Returns the number of samples.
     */
    public int readMixed(short[] internalSamples, short[] micSamples) {
        int internalCount = this.internalRecord != null ? Math.max(0, this.internalRecord.read(internalSamples, 0, internalSamples.length)) : 0;
        int micCount = this.micRecord != null ? Math.max(0, this.micRecord.read(micSamples, 0, micSamples.length)) : 0;
        int count = Math.max(internalCount, micCount);
        for (int i = 0; i < count; i++) {
            int a = i < internalCount ? internalSamples[i] * this.internalAudioVolume / 100 : 0;
            int b = i < micCount ? micSamples[i] * this.micVolume / 100 : 0;
            internalSamples[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, a + b));
        }
        return count;
    }
}
