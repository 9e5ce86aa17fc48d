package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.GlRectDrawer;
import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoFrameDrawer;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Records the frames of a WebRTC video track, and optionally the session's microphone, to an MP4
 * in the recordings folder: frames are drawn into an H.264 encoder's input surface, samples go
 * through an AAC encoder, and a muxer writes both.
 *
 * <p>With preRollSeconds above 0 the recorder only keeps the last seconds of encoded media in
 * memory until isReady promotes it; from then on it keeps everything, starting with those
 * seconds. A recorder released without being promoted writes nothing.
 */
public final class VideoFileRenderer implements VideoSink, JavaAudioDeviceModule.SamplesReadyCallback {
    public static final String TAG = "BVR-WebRTC-Record";

    public final EglBase.Context sharedContext;
    public final boolean withAudio;
    public final int preRollSeconds;
    public final HandlerThread renderThread;
    public final Handler renderHandler;
    public final HandlerThread audioThread;
    public final Handler audioHandler;
    /** Told when the file is closed; set before release. */
    public volatile RecordingCallbackAdapter completionListener;
    public volatile boolean released;

    // Render thread.
    public EglBase eglBase;
    public GlRectDrawer drawer;
    public VideoFrameDrawer frameDrawer;
    public MediaCodec encoder;
    public Surface inputSurface;
    public int width;
    public int height;
    public final MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
    // Audio thread.
    public MediaCodec audioEncoder;
    public final MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

    // Guarded by this recorder.
    public boolean keeping;
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;
    public MediaMuxer muxer;
    public int videoTrack = -1;
    public int audioTrack = -1;
    public boolean muxerStarted;
    public boolean wroteVideo;
    public File outputFile;
    public final ArrayDeque<EncodedSample> buffered = new ArrayDeque<>();

    public VideoFileRenderer(EglBase.Context sharedContext, boolean withAudio, int preRollSeconds) {
        this.sharedContext = sharedContext;
        this.withAudio = withAudio;
        this.preRollSeconds = Math.max(0, preRollSeconds);
        keeping = this.preRollSeconds == 0;
        renderThread = new HandlerThread("BVR-WebRTC-Record-Video");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        if (withAudio) {
            audioThread = new HandlerThread("BVR-WebRTC-Record-Audio");
            audioThread.start();
            audioHandler = new Handler(audioThread.getLooper());
        } else {
            audioThread = null;
            audioHandler = null;
        }
        renderHandler.post(() -> {
            try {
                eglBase = EglBase.create(sharedContext, EglBase.CONFIG_RECORDABLE);
                drawer = new GlRectDrawer();
                frameDrawer = new VideoFrameDrawer();
            } catch (Throwable t) {
                Log.e(TAG, "EGL setup failed", t);
            }
        });
    }

    /**
     * Whether the buffered pre-roll can become the recording, which needs the video encoder to
     * run. When it can, the recorder is promoted: it keeps the buffered seconds and everything
     * after them and writes them to its file.
     */
    public final synchronized boolean isReady() {
        if (released || videoFormat == null) {
            return false;
        }
        keeping = true;
        startMuxerIfReady();
        return true;
    }

    @Override
    public final void onFrame(VideoFrame frame) {
        if (released) {
            return;
        }
        frame.retain();
        if (!renderHandler.post(() -> {
            try {
                renderFrame(frame);
            } catch (Throwable t) {
                Log.e(TAG, "Frame encoding failed", t);
            } finally {
                frame.release();
            }
        })) {
            frame.release();
        }
    }

    public final void renderFrame(VideoFrame frame) throws Exception {
        if (released || eglBase == null) {
            return;
        }
        if (encoder == null) {
            // The file keeps the upright orientation of the first frame; sizes are made even for
            // the encoder.
            width = frame.getRotatedWidth() & ~1;
            height = frame.getRotatedHeight() & ~1;
            if (width <= 0 || height <= 0) {
                return;
            }
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(1_000_000, width * height * 4));
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // One key frame a second, so the pre-roll can be cut close to its length.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = encoder.createInputSurface();
            encoder.start();
            eglBase.createSurface(inputSurface);
            eglBase.makeCurrent();
        }
        frameDrawer.drawFrame(frame, drawer, null, 0, 0, width, height);
        eglBase.swapBuffers(frame.getTimestampNs());
        drainVideo(false);
    }

    public final void drainVideo(boolean endOfStream) {
        while (true) {
            int index = encoder.dequeueOutputBuffer(videoInfo, endOfStream ? 10_000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                continue;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                synchronized (this) {
                    videoFormat = encoder.getOutputFormat();
                    startMuxerIfReady();
                }
                continue;
            }
            if (index < 0) {
                continue;
            }
            ByteBuffer data = encoder.getOutputBuffer(index);
            if (data != null && videoInfo.size > 0 && (videoInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                deliver(new EncodedSample(data, videoInfo, true));
            }
            encoder.releaseOutputBuffer(index, false);
            if ((videoInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    @Override
    public final void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
        if (!withAudio || released) {
            return;
        }
        byte[] data = samples.getData().clone();
        int rate = samples.getSampleRate();
        int channels = samples.getChannelCount();
        long ptsUs = System.nanoTime() / 1000L;
        audioHandler.post(() -> {
            try {
                encodeAudio(data, rate, channels, ptsUs, false);
            } catch (Throwable t) {
                Log.e(TAG, "Audio encoding failed", t);
            }
        });
    }

    public final void encodeAudio(byte[] data, int rate, int channels, long ptsUs, boolean endOfStream) throws Exception {
        if (audioEncoder == null) {
            if (endOfStream) {
                return;
            }
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioEncoder.start();
        }
        int offset = 0;
        do {
            int index = audioEncoder.dequeueInputBuffer(10_000L);
            if (index < 0) {
                break;
            }
            ByteBuffer input = audioEncoder.getInputBuffer(index);
            int count = Math.min(input.remaining(), data.length - offset);
            input.put(data, offset, count);
            offset += count;
            audioEncoder.queueInputBuffer(index, 0, count, ptsUs,
                    endOfStream && offset >= data.length ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        } while (offset < data.length);
        while (true) {
            int index = audioEncoder.dequeueOutputBuffer(audioInfo, endOfStream ? 10_000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                continue;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                synchronized (this) {
                    audioFormat = audioEncoder.getOutputFormat();
                    startMuxerIfReady();
                }
                continue;
            }
            if (index < 0) {
                continue;
            }
            ByteBuffer output = audioEncoder.getOutputBuffer(index);
            if (output != null && audioInfo.size > 0 && (audioInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                deliver(new EncodedSample(output, audioInfo, false));
            }
            audioEncoder.releaseOutputBuffer(index, false);
            if ((audioInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    /** Writes a sample, or keeps it until the muxer runs; a pre-roll keeps only its last seconds. */
    public final synchronized void deliver(EncodedSample sample) {
        if (muxerStarted) {
            write(sample);
            return;
        }
        buffered.addLast(sample);
        if (!keeping) {
            long cutoff = sample.presentationTimeUs - preRollSeconds * 1_000_000L;
            while (!buffered.isEmpty() && buffered.peekFirst().presentationTimeUs < cutoff) {
                buffered.removeFirst();
            }
        }
    }

    /** Caller holds this recorder. */
    public final void startMuxerIfReady() {
        if (muxer != null || !keeping || videoFormat == null || withAudio && audioFormat == null) {
            return;
        }
        try {
            outputFile = newOutputFile();
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            videoTrack = muxer.addTrack(videoFormat);
            if (withAudio) {
                audioTrack = muxer.addTrack(audioFormat);
            }
            muxer.start();
            muxerStarted = true;
            while (!buffered.isEmpty()) {
                write(buffered.removeFirst());
            }
        } catch (Throwable t) {
            Log.e(TAG, "Muxer start failed", t);
            muxerStarted = false;
        }
    }

    /** Caller holds this recorder. The file starts at a key frame; earlier samples are dropped. */
    public final void write(EncodedSample sample) {
        if (!wroteVideo && (!sample.video || (sample.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0)) {
            return;
        }
        wroteVideo = true;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, sample.data.length, sample.presentationTimeUs, sample.flags);
        try {
            muxer.writeSampleData(sample.video ? videoTrack : audioTrack, ByteBuffer.wrap(sample.data), info);
        } catch (Throwable t) {
            Log.w(TAG, "Sample write failed", t);
        }
    }

    public static File newOutputFile() {
        MainService service = MainService.getInstance();
        File folder;
        if (service != null) {
            folder = service.getStorageFolder(true);
        } else {
            Context context = BVRApplication.applicationContext;
            folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "KVRD");
            folder.mkdirs();
        }
        return MainService.uniqueFile(folder, MainService.recordingFileName(new Date(), "mp4"));
    }

    /** Stops both encoders, closes the file and tells the completion listener, off the caller's thread. */
    public final void release() {
        if (released) {
            return;
        }
        released = true;
        renderHandler.post(this::finish);
    }

    public final void finish() {
        CountDownLatch audioDone = new CountDownLatch(1);
        if (audioHandler != null) {
            audioHandler.post(() -> {
                try {
                    if (audioEncoder != null) {
                        encodeAudio(new byte[0], 0, 1, System.nanoTime() / 1000L, true);
                        audioEncoder.stop();
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "Audio end of stream failed", t);
                } finally {
                    if (audioEncoder != null) {
                        audioEncoder.release();
                    }
                    audioDone.countDown();
                }
            });
        } else {
            audioDone.countDown();
        }
        try {
            if (encoder != null) {
                encoder.signalEndOfInputStream();
                drainVideo(true);
                encoder.stop();
            }
        } catch (Throwable t) {
            Log.w(TAG, "Video end of stream failed", t);
        }
        try {
            audioDone.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean saved = false;
        File file;
        synchronized (this) {
            file = outputFile;
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        muxer.stop();
                        saved = wroteVideo;
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "Muxer stop failed", t);
                }
                muxer.release();
                muxer = null;
            }
            buffered.clear();
        }
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
        if (frameDrawer != null) {
            frameDrawer.release();
        }
        if (drawer != null) {
            drawer.release();
        }
        if (eglBase != null) {
            eglBase.release();
        }
        renderThread.quitSafely();
        if (audioThread != null) {
            audioThread.quitSafely();
        }
        if (!saved && file != null) {
            file.delete();
        }
        String path = saved ? file.getAbsolutePath() : null;
        if (saved) {
            MediaScannerConnection.scanFile(BVRApplication.applicationContext, new String[]{path}, new String[]{"video/mp4"}, null);
        }
        RecordingCallbackAdapter listener = completionListener;
        if (listener != null && listener.callback != null) {
            listener.callback.onFinished(path, saved);
        }
    }

    /** One encoded access unit, copied out of the codec. */
    public static final class EncodedSample {
        public final byte[] data;
        public final long presentationTimeUs;
        public final int flags;
        public final boolean video;

        public EncodedSample(ByteBuffer buffer, MediaCodec.BufferInfo info, boolean video) {
            data = new byte[info.size];
            buffer.position(info.offset);
            buffer.get(data, 0, info.size);
            presentationTimeUs = info.presentationTimeUs;
            flags = info.flags;
            this.video = video;
        }
    }
}
