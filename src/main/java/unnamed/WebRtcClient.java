package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.TvWebRTCActivity;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import livekit.org.webrtc.AudioSource;
import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.Camera2Enumerator;
import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.DefaultVideoDecoderFactory;
import livekit.org.webrtc.DefaultVideoEncoderFactory;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.HardwareVideoDecoderFactory;
import livekit.org.webrtc.HardwareVideoEncoderFactory;
import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.RendererCommon;
import livekit.org.webrtc.RtpParameters;
import livekit.org.webrtc.RtpSender;
import livekit.org.webrtc.SessionDescription;
import livekit.org.webrtc.SoftwareVideoDecoderFactory;
import livekit.org.webrtc.SoftwareVideoEncoderFactory;
import livekit.org.webrtc.SurfaceTextureHelper;
import livekit.org.webrtc.SurfaceViewRenderer;
import livekit.org.webrtc.VideoCapturer;
import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoDecoderFactory;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.VideoSource;
import livekit.org.webrtc.VideoTrack;
import livekit.org.webrtc.audio.AudioDeviceModule;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

import org.json.JSONObject;

/**
 * WebRTC session client: local capture, peer connection, data channel
 * transfers and local/remote recording.
 */
public final class WebRtcClient {

    // ---- core state --------------------------------------------------------
    public ExecutorService dataExecutor;
    /**
     * One EGL context is shared by the renderers, the recorders, the capture SurfaceTextureHelper
     * and the hardware codec factories. releaseResources releases it only after all of those, and
     * start and startAndRestart create it when it is missing.
     */
    public EglBase rootEgl;
    /**
     * Opened only on the camera side (directMode false) with video enabled. releaseResources stops
     * capture before it disposes the capturer.
     */
    public CameraVideoCapturer cameraCapturer;
    public VideoTrack localVideoTrack;
    public AudioSource audioSource;
    public VideoSource videoSource;
    public AudioTrack localAudioTrack;
    public SurfaceTextureHelper surfaceHelper;
    /**
     * Set by releaseResources and cleared by start. While it is set, initRenderer refuses to
     * initialise renderers against the EGL context that is being torn down.
     */
    public volatile boolean closing;
    /**
     * Created by configureMotionDetection when detection is enabled. Both disabling detection and
     * releaseResources mark the analyzer closed and queue its release on its own executor.
     */
    public volatile MotionAnalyzer motionAnalyzer;

    // Connection identity; callbacks carrying an older id are stale.
    public volatile long connectionId;
    /**
     * Reset to 0 by createPeerConnection for each new connection.
     */
    public volatile long lastStatsAtMs;
    /**
     * Reset to 0 both by createPeerConnection and by clearCallState.
     */
    public volatile int negotiationRound;
    /**
     * This counter and lowQualityChecks are zeroed by clearCallState on hang-up and on full
     * release.
     */
    public volatile int stalledChecks;
    public volatile int lowQualityChecks;
    /**
     * Elapsed-realtime milliseconds at which the connection came up. 0 means not connected, which
     * isRecentlyConnected treats as false.
     */
    public volatile long connectedSince;
    /**
     * The mode last applied by applyVideoQualityPolicy, paired with lastQualityConnId.
     * createPeerConnection clears it so the policy is applied again to the new peer.
     */
    public volatile String lastQualityMode;
    /**
     * Cleared by clearCallState together with the recovery marker and the monitoring counters.
     */
    public volatile PeerConnection monitoredPeer;
    /**
     * Sink added to localVideoTrack. It draws into localRenderer once setTarget is called, and
     * resetForGoogleHome reuses it for the recreated track.
     */
    public VideoFrameSink localVideoSink;
    /**
     * Recording sink on remoteVideoTrack. toggleRemoteRecording switches it on and off, and hangUp
     * and onPeerLeft detach and release it.
     */
    public volatile VideoFileRenderer remoteRecorder;
    /**
     * Non-null while a local recording runs. The recording methods read and change it under
     * recorderLock, and it may be the promoted pre-roll recorder.
     */
    public volatile VideoFileRenderer localRecorder;
    /**
     * Runnable posted on mainHandler. clearCallState removes it from that same handler, so
     * cancelling it depends on it having been posted there.
     */
    public volatile PendingTimeout pendingTimeout;
    /**
     * Recorder that buffers up to preRollSeconds of local video. It exists only while no
     * localRecorder does.
     */
    public volatile VideoFileRenderer preRollRecorder;
    /**
     * Rebuilt by getIceServers on every startAndRestart. It is empty in callMode 3, so only host
     * candidates are gathered there.
     */
    public ArrayList<PeerConnection.IceServer> iceServers;
    /**
     * onPeerLeft detaches this sink from remoteVideoTrack, clears its target and drops it.
     */
    public VideoFrameSink remoteVideoSink;
    public PeerConnectionFactory peerFactory;
    /**
     * Built once with AudioSamplesCallback and reused across restarts. buildPeerFactory passes it
     * to every new factory, and the recorders capture audio only while it exists.
     */
    public JavaAudioDeviceModule audioDeviceModule;
    /**
     * Constraints for the microphone source, rebuilt on every startAndRestart from
     * noAudioProcessing and levelControlEnabled.
     */
    public MediaConstraints audioConstraints;
    public MediaStream localStream;
    public ExecutorService motionExecutor;
    /**
     * Replaced with a fresh false flag on every start.
     */
    public AtomicBoolean startupGuard;
    /**
     * Announced size of the file being received. incomingFileOffset counts the bytes copied so
     * far, and the transfer completes when the two meet.
     */
    public int incomingFileSize;
    public int incomingFileOffset;
    public PeerConnection localPeer;
    /**
     * Set as the video processor on videoSource before the capturer is initialised, so captured
     * frames pass through it.
     */
    public GpuOverlayProcessor overlayProcessor;
    /**
     * The channel this side created. sendBinary compares against this field to notice a channel
     * that was replaced or closed during a send.
     */
    public volatile DataChannel localDataChannel;
    /**
     * Image transfers (-I, -i, -m, -r) fill this buffer and file transfers (-a) fill
     * incomingBufferB. beginIncomingFile keeps only one of the two allocated.
     */
    public byte[] incomingBufferA;
    /**
     * The channel opened by the peer. closeDataChannels only unregisters its observer; it does not
     * close or dispose it.
     */
    public volatile DataChannel remoteDataChannel;
    public byte[] incomingBufferB;

    /** The activity that started this session. */
    public Activity hostActivity;
    /**
     * Cached by resolveContext and start, preferably as the application context.
     */
    public Context appContext;
    /**
     * Receives the events that postEvent posts on the main thread.
     */
    public volatile CameraController2 listener;
    public SharedPreferences prefs;
    /**
     * Camera id whose torch is on. disableTorch uses it and then clears it together with torchOn.
     */
    public String torchCameraId;
    public volatile SmartAlertCallback smartAlertCallback;
    /**
     * Target for data-channel results. Its presence is also required for local motion analysis in
     * onLocalFrame.
     */
    public RemoteUiListener remoteUiListener;

    /**
     * hangUp clears the gate's scheduled flag and removes its pending task under the gate's own
     * monitor.
     */
    public final CallbackGate callbackGate = new CallbackGate(new GateAction());
    /**
     * Cleared by releaseResources along with the detection request.
     */
    public final AtomicReference cachedFrameRef = new AtomicReference<>();
    /**
     * One-shot request consumed by onDetectionFrame, which clears it once it has claimed a task
     * slot.
     */
    public final AtomicBoolean detectionRequested = new AtomicBoolean(false);
    /**
     * True while an AudioDetectionTask is queued or running. It is claimed by compareAndSet in
     * onDetectionFrame and cleared on rejection or full release.
     */
    public final AtomicBoolean audioDetecting = new AtomicBoolean(false);
    /**
     * Label passed to the audio detection task. toBitmap falls back to the same text when its
     * label is null.
     */
    public final AtomicReference<String> soundEventLabel = new AtomicReference<>("Sound event");
    /**
     * True while a local motion task is queued or running, so onLocalFrame never queues a second
     * one.
     */
    public final AtomicBoolean motionBusy = new AtomicBoolean(false);
    /**
     * Guards the creation and shutdown of motionExecutor, in getMotionExecutor and in
     * releaseResources.
     */
    public final Object executorLock = new Object();
    public volatile boolean localMotionEnabled = true;
    /**
     * Minimum gap between analysed local frames. At 30 fps a frame arrives every 33 ms, so 650 ms
     * lets through roughly one frame in twenty.
     */
    public volatile long motionIntervalMs = 650L;
    public volatile long lastMotionMs = 0L;
    public volatile long analysisIntervalMs = 1100L;
    /**
     * A remainder modulo 360 can never equal Integer.MIN_VALUE, so the first frame always counts
     * as a rotation change.
     */
    public volatile int lastRotation = Integer.MIN_VALUE;
    /**
     * 1 is the only mode in which onDetectionFrame runs. 2 uses no room id, no speaker routing and
     * no push-to-talk. 3 is the LAN mode, with no ICE servers and with H264 handling.
     */
    public volatile int callMode = 1;
    /**
     * Set only by the callMode 3 probe in startAndRestart. The directMode side needs an H264
     * decoder and the camera side an H264 encoder for it to be true.
     */
    public volatile boolean h264HardwareSupported = false;
    /**
     * Lowercased names of the platform's hardware H264 encoders. If it is empty in callMode 3, LAN
     * capture drops to 1280x720.
     */
    public volatile Set<String> h264EncoderNames = Collections.emptySet();
    /**
     * While true, no audio source is created and isPttActive reports false.
     */
    public volatile boolean suspended = false;
    /**
     * Set just before signalling starts, and cleared on hang-up or on a failed start. onTryToStart
     * and the media-ready messages do nothing without it.
     */
    public volatile boolean sessionActive = false;

    // Guarded by signalLock:
    public final Object signalLock = new Object();
    /**
     * Both candidate lists and the two description flags change only under signalLock.
     * resetNegotiationState and resetForGoogleHome clear all four together.
     */
    public final ArrayList pendingCandidates = new ArrayList<>();
    public final ArrayList pendingRemoteCandidates = new ArrayList<>();
    public volatile boolean remoteDescriptionSet = false;
    public volatile boolean localDescriptionSet = false;

    /**
     * Set by onOfferReceived when the offer carries googleHome. It switches the new peer to
     * single-pass gathering and makes sendGoogleHomeAnswer send one final SDP.
     */
    public volatile boolean googleHomeSession = false;
    public volatile boolean googleHomeAnswerSent = false;
    public boolean levelControlEnabled = false;
    public boolean noAudioProcessing = false;
    /**
     * Opus bitrate in bits per second, mapped from the spinner index in start. 0 leaves the remote
     * SDP untouched.
     */
    public int audioBitrate = 0;
    public final AtomicBoolean statsInFlight = new AtomicBoolean(false);
    public volatile long lastStatsMs = 0L;
    /**
     * -1 means that no level has been measured yet, the same value toAudioLevel returns for
     * invalid input.
     */
    public volatile float audioLevel = -1.0F;
    public String lastError = "";
    public double lastAudioLevelDb = -1.0;
    public double lastAudioPeakDb = -1.0;
    public volatile long lastActivityMs = 0L;
    /**
     * Set by onPeerLeft and cleared by start and startAndRestart. While it is set, isPeerConnected
     * reports false.
     */
    public volatile boolean hangUpRequested = false;
    /**
     * Connection id whose bitrate limits applyVideoBitrate last set. -1 means none have been set
     * for the current connection.
     */
    public volatile long lastLocalRestartId = -1L;
    /**
     * Connection id whose degradation preference applyVideoQualityPolicy last set. It is reset to
     * -1 for each new peer.
     */
    public volatile long lastQualityConnId = -1L;
    public volatile long lastRecoveryConnId = -1L;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Camera2 id from the listprefCamera preference. It is replaced by the fallback camera when
     * the requested one cannot be opened.
     */
    public String cameraId = "0";
    /**
     * Guards changes to localRecorder and preRollRecorder in the recording methods.
     * ensureLocalPreRollRecorder and releaseLocalPreRollRecorder expect the caller to hold it.
     */
    public final Object recorderLock = new Object();
    public boolean videoEnabled = false;
    public boolean audioEnabled = true;
    public boolean dataEnabled = false;
    public boolean hardwareAccEnabled = true;
    public boolean snapshotEnabled = true;
    /**
     * Set while a peer is being torn down, and cleared when createPeerConnection builds a new one.
     * sendBinary and both LAN policies refuse to act while it is set.
     */
    public volatile boolean connectionClosing = false;
    public String roomId = "";
    public boolean blockIncomingAudio = false;
    public final AtomicBoolean restartScheduled = new AtomicBoolean(false);
    /**
     * STUN servers that getIceServers adds ahead of the TURN entries, in every mode except
     * callMode 3.
     */
    public final List<String> stunServers = Arrays.asList(new String[]{"stun:stun.l.google.com:19302",
            "stun:stun1.l.google.com:19302", "stun:stun2.l.google.com:19302"});
    /**
     * Given to start. When true, this side opens no camera and sends at most a push-to-talk
     * microphone track.
     */
    public boolean directMode = false;
    public boolean motionWebcamEnabled = false;
    public boolean motionPhoneEnabled = false;
    /**
     * When false, no local stream is added and the offer asks to receive neither audio nor video.
     */
    public boolean directStreamEnabled = true;
    public SurfaceViewRenderer localRenderer = null;
    public SurfaceViewRenderer remoteRenderer = null;
    public boolean videosInitialized = false;
    /**
     * Identity set of the renderers initRenderer has already initialised, so each one is
     * initialised once. releaseResources clears it with the EGL context.
     */
    public final Set<SurfaceViewRenderer> attachedRenderers = Collections.newSetFromMap(new IdentityHashMap<>());
    public final LevelTracker soundStats = new LevelTracker();
    public volatile boolean motionDetectionEnabled = false;
    /**
     * configureMotionDetection keeps the threshold in 0.1..0.99, the frame count in 1..8 and the
     * cooldown at 1000 ms or more.
     */
    public volatile float motionThreshold = 0.6F;
    public volatile int motionFrames = 3;
    public volatile long motionCooldownMs = 60000L;
    public volatile boolean soundDetectionEnabled = false;
    /**
     * configureSoundDetection keeps the sensitivity in 1..100, the minimum duration at 200 ms or
     * more and the cooldown at 1500 ms or more.
     */
    public volatile int soundSensitivity = 48;
    public volatile long soundMinDurationMs = 700L;
    public volatile long soundCooldownMs = 12000L;
    public boolean frontFacing = true;
    /**
     * Kept in 0..30 by setPreRollSeconds. 0 disables the pre-roll recorder.
     */
    public volatile int preRollSeconds = 10;
    /**
     * Reset to false on start, on a googleHome reset and when the peer leaves.
     */
    public final AtomicBoolean remoteMuted = new AtomicBoolean(false);
    public long lastRemoteVideoMs = 0L;
    public volatile boolean remoteVideoStalled = false;
    public VideoTrack remoteVideoTrack = null;
    public volatile AudioTrack remoteAudioTrack = null;
    /** Set while the viewer paused the remote video; a new remote track then starts disabled. */
    public volatile boolean remoteVideoPaused = false;
    public final AtomicBoolean awaitingRemoteVideo = new AtomicBoolean(false);
    /** The connection id the LAN monitor watches, with monitoredPeer. */
    public volatile long monitoredSessionId = -1L;
    /** The size of the frames the encoder last sent, from the LAN stats. */
    public volatile int frameWidth;
    public volatile int frameHeight;

    // ---- incoming file transfer -------------------------------------------
    public boolean incomingFileActive = false;
    public boolean incomingUsesBufferA = true;
    /**
     * Starts at 55, which none of the image commands map to, so the first image command always
     * reports its quality.
     */
    public short incomingQuality = 55;
    public boolean incomingUrgent = false;
    /**
     * Reset to 1 by releaseResources.
     */
    public volatile float zoomScale = 1.0F;
    /**
     * Cleared together with torchCameraId by disableTorch, before the camera service is called.
     */
    public boolean torchOn = false;

    // =========================================================================
    // Static helpers
    // =========================================================================

    /**
     * Converts an I420 frame to a rotated ARGB bitmap (longest side at most 640)
     * with a label drawn in the top-left corner.
     */
    public static Bitmap toBitmap(VideoFrame.I420Buffer frame, int rotation, String label) {
        // A zero or negative frame size gives null rather than an empty bitmap.
        int width = frame.getWidth();
        int height = frame.getHeight();
        if (width <= 0 || height <= 0) return null;

        // Brings any rotation, negative ones included, into 0..359; -90 becomes 270.
        rotation = (rotation % 360 + 360) % 360;
        // Quarter turns swap the output width and height.
        int rotatedWidth =
                rotation == 90 || rotation == 270 ? height : width;
        int rotatedHeight =
                rotation == 90 || rotation == 270 ? width : height;
        // Shrinks the image so its longer side is at most 640, and never enlarges it. A 1920x1080
        // frame rotated by 90 becomes 1080x1920 with scale 1/3, giving a 360x640 output.
        float preScale = Math.min(1f, 640f /
                Math.max(rotatedWidth, rotatedHeight));
        // Each side stays at least 2 pixels, even for very thin frames.
        int outputWidth = Math.max(2,
                Math.round(rotatedWidth * preScale));
        int outputHeight = Math.max(2,
                Math.round(rotatedHeight * preScale));

        ByteBuffer y = frame.getDataY();
        ByteBuffer u = frame.getDataU();
        ByteBuffer v = frame.getDataV();
        int strideY = frame.getStrideY();
        int strideU = frame.getStrideU();
        int strideV = frame.getStrideV();
        int[] pixels = new int[outputWidth * outputHeight];

        // Nearest-neighbour resampling: each output pixel centre is mapped back through the
        // rotation to one source pixel.
        for (int oy = 0; oy < outputHeight; oy++) {
            for (int ox = 0; ox < outputWidth; ox++) {
                // Pixel centres in output coordinates normalised to 0..1.
                float rx = (ox + 0.5f) / outputWidth;
                float ry = (oy + 0.5f) / outputHeight;
                float sx;
                float sy;
                // Inverse rotation. At 90 degrees the source x comes from the output row and the
                // source y from the mirrored output column.
                switch (rotation) {
                    case 90 -> {
                        sx = ry;
                        sy = 1f - rx;
                    }
                    case 180 -> {
                        sx = 1f - rx;
                        sy = 1f - ry;
                    }
                    case 270 -> {
                        sx = 1f - ry;
                        sy = rx;
                    }
                    default -> {
                        sx = rx;
                        sy = ry;
                    }
                }

                // Clamped so that a coordinate of exactly 1 cannot index past the last column or
                // row.
                int px = Math.min(width - 1,
                        Math.max(0, (int) (sx * width)));
                int py = Math.min(height - 1,
                        Math.max(0, (int) (sy * height)));
                int yValue = y.get(py * strideY + px) & 0xff;
                // In I420 the chroma planes are half size in both directions, so the source
                // coordinates are halved, and U and V are centred on zero.
                int uValue = (u.get(py / 2 * strideU + px / 2) &
                        0xff) - 128;
                int vValue = (v.get(py / 2 * strideV + px / 2) &
                        0xff) - 128;
                // Fixed-point YUV to RGB with 8 fractional bits. Shift binds more loosely than +,
                // so each whole sum, including the +128 rounding term, is shifted. Y=16 with
                // U=V=128 gives 0 (black), and Y=235 gives (219*298+128)>>8 = 255 (white).
                int c = Math.max(0, yValue - 16) * 298;
                int red = Math.max(0, Math.min(255,
                        c + 409 * vValue + 128 >> 8));
                int green = Math.max(0, Math.min(255,
                        c - 100 * uValue - 208 * vValue + 128 >> 8));
                int blue = Math.max(0, Math.min(255,
                        c + 516 * uValue + 128 >> 8));
                pixels[oy * outputWidth + ox] =
                        Color.rgb(red, green, blue);
            }
        }

        // ARGB_8888, so the Color.rgb values are stored as they were built.
        Bitmap layout = Bitmap.createBitmap(outputWidth, outputHeight,
                Bitmap.Config.ARGB_8888);
        layout.setPixels(pixels, 0, outputWidth, 0, 0, outputWidth, outputHeight);

        Canvas canvas = new Canvas(layout);
        final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The label text scales with the smaller side but is never below 16 px; for a 360x640
        // bitmap it is 23.4 px.
        float labelSize = Math.max(16f,
                Math.min(outputWidth, outputHeight) * 0.065f);
        labelPaint.setTextSize(labelSize);
        labelPaint.setTypeface(
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // A null label falls back to the same default as soundEventLabel.
        String text = label != null
                ? label : "Sound event";
        float labelHeight = labelSize + 12f;
        // The backing box is the text width plus 24 px of padding, but never wider than the bitmap
        // minus 8 px.
        float labelWidth = Math.min(outputWidth - 8f,
                labelPaint.measureText(text) + 24f);
        // A semi-transparent black box is drawn first, then the white text on top of it.
        labelPaint.setColor(0xC0000000);
        canvas.drawRoundRect(6f, 5f, 6f + labelWidth,
                labelHeight + 8f, 8f, 8f, labelPaint);
        labelPaint.setColor(Color.WHITE);
        canvas.drawText(text, 12f, labelHeight, labelPaint);
        return layout;
    }

    /** Adds (or appends) a maxaveragebitrate parameter to the opus fmtp line. */
    public static String setOpusMaxBitrate(int bitrate, String sdp) {
        // Works on CRLF-separated lines. The rebuilt text ends every line, the last one included,
        // with CRLF.
        String[] lines = sdp.split("\r\n");
        // Finds the first opus rtpmap line, such as a=rtpmap:111 opus/48000/2, and takes its
        // payload number.
        Pattern rtpmapPattern = Pattern.compile("^a=rtpmap:(\\d+) opus(/\\d+)+[\r]?$");
        int rtpmapLine = -1;
        String opusPayload = null;
        for (int index = 0; index < lines.length; index++) {
            Matcher matcher = rtpmapPattern.matcher(lines[index]);
            if (matcher.matches()) {
                opusPayload = matcher.group(1);
                rtpmapLine = index;
                break;
            }
        }
        // Without an opus rtpmap line, the SDP is returned as given.
        if (opusPayload == null) {
            Log.w("BVRUltimateTAG", "No rtpmap for opus codec");
            return sdp;
        }
        // An existing fmtp line for that payload is extended only if it already carries at least
        // one key=number parameter.
        Pattern fmtpPattern = Pattern.compile("^a=fmtp:" + opusPayload + " \\w+=\\d+.*[\r]?$");
        boolean fmtpFound = false;
        for (int index = 0; index < lines.length; index++) {
            if (fmtpPattern.matcher(lines[index]).matches()) {
                // With 48000, a=fmtp:111 minptime=10;useinbandfec=1 becomes a=fmtp:111
                // minptime=10;useinbandfec=1; maxaveragebitrate=48000.
                lines[index] = lines[index] + "; maxaveragebitrate=" + bitrate;
                fmtpFound = true;
                break;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < lines.length; index++) {
            builder.append(lines[index]);
            builder.append("\r\n");
            // With no matching fmtp line, a new one such as a=fmtp:111 maxaveragebitrate=48000 is
            // inserted directly after the rtpmap line.
            if (!fmtpFound && index == rtpmapLine) {
                builder.append(new StringBuilder("a=fmtp:").append(opusPayload).append(" maxaveragebitrate=")
                        .append(bitrate).toString());
                builder.append("\r\n");
            }
        }
        return builder.toString();
    }

    public static boolean isSoftwareCodec(String name) {
        // Classifies MediaCodec names by known software prefixes or by the word software. Null or
        // blank names count as not software. h264Codecs uses it to drop software codecs on every
        // API level.
        if (name == null || name.trim().isEmpty()) return false;
        // Locale.US keeps the lowercasing independent of the device locale.
        String lower = name.toLowerCase(Locale.US);
        return lower.startsWith("c2.google.")
                || lower.startsWith("c2.android.")
                || lower.startsWith("omx.google.")
                || lower.startsWith("omx.ffmpeg.")
                || lower.startsWith("c2.ffmpeg.")
                || lower.startsWith("omx.sw.")
                || lower.startsWith("libvpx")
                || lower.contains("software");
    }

    /** Maps an RMS amplitude to a 0..1 level over a 60 dB range; -1 for invalid input. */
    public static float toAudioLevel(double rms) {
        // Values below 1e-6 are raised to 1e-6 so log10 stays finite. An rms of 1.0 gives 0 dB and
        // level 1, 0.01 gives -40 dB and 20/60, about 0.33, and 0.001 or less gives 0. NaN,
        // infinities and negatives return -1.
        if (!Double.isNaN(rms) && !Double.isInfinite(rms) && !(rms < 0.0)) {
            return (float) Math.max(0.0, Math.min(1.0, (Math.log10(Math.max(rms, 1e-06)) * 20.0 + 60.0) / 60.0));
        }
        return -1.0F;
    }

    /** Names of hardware H264 encoders (or decoders) available on the platform. */
    public static ArrayList<String> h264Codecs(boolean encoder) {
        // The names collected so far are returned even if the scan fails part way, because the
        // catch only logs.
        ArrayList<String> names = new ArrayList<>();
        try {
            // REGULAR_CODECS limits the scan to codecs usable for normal playback and encoding on
            // this device.
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS)
                    .getCodecInfos();
            for (MediaCodecInfo info : infos) {
                // Skips codecs of the other direction: encoders when decoders are asked for, and
                // the reverse.
                if (info == null || info.isEncoder() != encoder) continue;
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        String name = info.getName();
                        // Before API 29 the platform cannot report software-only or
                        // hardware-accelerated, so only the name check applies. From API 29 both
                        // flags must indicate hardware.
                        if (!isSoftwareCodec(name)
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                                (!info.isSoftwareOnly() && info.isHardwareAccelerated()))) {
                            names.add(name);
                        }
                        // One video/avc match is enough; stopping here keeps each codec name from
                        // being added twice.
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("BVR-CODEC", "Unable to inspect platform H264 codecs", e);
        }
        return names;
    }

    public static float clamp01(float value) {
        // NaN fails both comparisons and is returned unchanged.
        if (value < 0.0F) {
            return 0.0F;
        }
        if (value > 1.0F) {
            return 1.0F;
        }
        return value;
    }

    // =========================================================================
    // Local camera enumerator + fallback to first working camera
    // =========================================================================

    public final CameraVideoCapturer createCameraCapturer(Camera2Enumerator enumerator) {
        // Every failure path logs and returns null, and startAndRestart stops setting up video
        // when it gets null.
        try {
            Context context = resolveContext();
            if (context == null) { Log.e("BVRUltimateTAG", "createCameraCapturer::context is null"); return null; }

            // Preferences are loaded here when the capturer is created before anything has cached
            // them.
            if (prefs == null) {
                try { prefs = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE); }
                catch (Throwable e) { Log.e("BVRUltimateTAG", "createCameraCapturer::preferences failed", e); return null; }
            }

            // A missing or blank camera id falls back to 0.
            String requestedCameraId = prefs.getString("listprefCamera", "0");
            cameraId = (requestedCameraId != null && !requestedCameraId.trim().isEmpty())
                    ? requestedCameraId
                    : "0";

            CameraVideoCapturer requested = null;
            // createCapturer may return null or throw for an id that does not exist, and both lead
            // to the fallback scan.
            try { requested = enumerator.createCapturer(cameraId, null); }
            catch (Throwable e) { Log.e("BVRUltimateTAG", "createCameraCapturer::requested camera failed " + cameraId, e); }

            if (requested != null) {
                // frontFacing follows the camera that was opened; if the lookup fails, the
                // previous value stays.
                try { frontFacing = enumerator.isFrontFacing(cameraId); }
                catch (Throwable e) { Log.e("BVRUltimateTAG", "createCameraCapturer::isFrontFacing failed", e); }
                return requested;
            }

            Log.w("BVRUltimateTAG", "createCameraCapturer::camera " + cameraId + " unavailable - trying fallback");

            String[] names = null;
            try { names = enumerator.getDeviceNames(); }
            catch (Throwable e) { Log.e("BVRUltimateTAG", "createCameraCapturer::getDeviceNames failed", e); }

            if (names == null || names.length == 0) { Log.e("BVRUltimateTAG", "createCameraCapturer::No cameras found"); return null; }

            // Takes the first enumerated camera that opens, in enumerator order, skipping null
            // names.
            for (String name : names) {
                if (name == null) continue;
                try {
                    CameraVideoCapturer capturer = enumerator.createCapturer(name, null);
                    if (capturer != null) {
                        cameraId = name;
                        try { frontFacing = enumerator.isFrontFacing(name); } catch (Throwable ignored) {}
                        // The working camera is saved to listprefCamera, so the next start opens
                        // it directly instead of failing over again.
                        try { prefs.edit().putString("listprefCamera", cameraId).apply(); }
                        catch (Throwable e) { Log.e("BVRUltimateTAG", "createCameraCapturer::saving fallback camera failed", e); }
                        return capturer;
                    }
                } catch (Throwable e) { Log.e("BVRUltimateTAG", "createCameraCapturer::fallback failed " + name, e); }
            }
            Log.e("BVRUltimateTAG", "createCameraCapturer::Could not open any camera");
            return null;
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "createCameraCapturer fatal error", e);
            return null;
        }
    }

    // =========================================================================
    // Peer connection
    // =========================================================================

    public final void createPeerConnection() {
        try {
            // Does nothing while a peer exists, so repeated calls from onTryToStart and
            // resetForGoogleHome create at most one peer.
            if (localPeer == null) {
                if (peerFactory == null) {
                    Log.e("BVRUltimateTAG", "CreatePeerConnection: peerConnectionFactory is null");
                    return;
                }
                // A new peer ends the closing phase that hangUp or resetForGoogleHome began.
                connectionClosing = false;
                // The new id goes to the RemotePeerObserver, so callbacks carrying an older id can
                // be recognised after a restart.
                long id = ++connectionId;
                // The per-connection markers return to empty, so the LAN bitrate and quality
                // policies are applied again to this peer.
                lastLocalRestartId = -1L;
                lastQualityConnId = -1L;
                lastQualityMode = null;
                negotiationRound = 0;
                lastStatsAtMs = 0L;
                PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(iceServers);
                // callMode 3 gathers UDP candidates only; the other modes also gather TCP
                // candidates.
                configuration.tcpCandidatePolicy = callMode == 3 ? PeerConnection.TcpCandidatePolicy.DISABLED
                        : PeerConnection.TcpCandidatePolicy.ENABLED;
                configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL;
                // Pre-gathers a small pool of candidates before any description is set.
                configuration.iceCandidatePoolSize = 2;
                configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
                // googleHomeSession peers gather once, so that the final local SDP can carry every
                // candidate; the others keep gathering to follow network changes.
                configuration.continualGatheringPolicy = googleHomeSession
                        ? PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
                        : PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                configuration.keyType = PeerConnection.KeyType.ECDSA;
                // Plan B semantics are what make the stream-based addStream call in
                // addStreamToLocalPeer valid.
                configuration.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
                configuration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;
                // A null result from the factory leaves localPeer null, which onTryToStart and
                // resetForGoogleHome check afterwards.
                PeerConnection connection = localPeer = peerFactory.createPeerConnection(configuration,
                        new RemotePeerObserver(this, id));
                // Created only when the data preference is on; localDataChannel is the channel
                // sendBinary sends on.
                if (dataEnabled) {
                    DataChannel channel = connection.createDataChannel("sendDataChannel", new DataChannel.Init());
                    localDataChannel = channel;
                    if (channel != null) {
                        channel.registerObserver(new DataChannelObserver(this, channel));
                    }
                }
                // Local tracks are attached right after the peer is created, so they are part of
                // the first negotiation.
                if (directStreamEnabled) {
                    addStreamToLocalPeer();
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    // =========================================================================
    // Local frame sink — dispatch motion analysis
    // =========================================================================

    public final void onLocalFrame(VideoFrame frame) {
        // Motion analysis runs only on the camera side, and only when there is a listener for the
        // results.
        if (!localMotionEnabled || directMode || remoteUiListener == null) return;
        long now = SystemClock.elapsedRealtime();
        // Two gates: at most one frame per motionIntervalMs, and a compareAndSet on motionBusy so
        // that no second task is queued while one is pending.
        if (now - lastMotionMs < motionIntervalMs || !motionBusy.compareAndSet(false, true)) return;
        // The timestamp is taken before dispatch, so after a rejected frame the next one still
        // waits a full interval.
        lastMotionMs = now;
        // Retained so the frame outlives this callback for the executor task. Each failure path
        // below drops that reference again.
        frame.retain();
        try {
            getMotionExecutor().execute(new LocalMotionFrameTask(this, frame));
        } catch (RejectedExecutionException e) {
            // Releasing the frame and clearing motionBusy here matters: otherwise the busy flag
            // would stay set and no later frame could ever be analysed.
            try { frame.release(); } catch (Throwable ignored) {}
            motionBusy.set(false);
            Log.e("BVRUltimateTAG", "Local Tensor executor rejected frame", e);
        } catch (Throwable e) {
            try { frame.release(); } catch (Throwable ignored) {}
            motionBusy.set(false);
            Log.e("BVRUltimateTAG", "dispatchLocalFrameForMotionAnalysis failed", e);
        }
    }

    public final void doCall() {
        if (localPeer == null) {
            Log.e("BVRUltimateTAG", "doCall: localPeer is null");
            return;
        }
        // Offer constraints. With direct streaming off, this side receives no media; otherwise it
        // asks only for the kinds that are enabled.
        MediaConstraints constraints = new MediaConstraints();
        if (!directStreamEnabled) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        } else {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", audioEnabled ? "true" : "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", videoEnabled ? "true" : "false"));
        }
        // DTLS-SRTP key agreement and SCTP data channels are requested, while RTP data channels
        // follow the data preference.
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", dataEnabled ? "true" : "false"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));
        // OfferSdpObserver receives the created offer; doCall returns before the offer exists.
        localPeer.createOffer(new OfferSdpObserver(this), constraints);
    }

    /** Caller holds recorderLock. */
    public final void ensureLocalPreRollRecorder() {
        // Creates nothing when pre-roll is 0, when a pre-roll or a real recording already exists,
        // or when there is no camera track, so repeated calls add no second recorder.
        if (preRollSeconds > 0 && preRollRecorder == null && localRecorder == null && localVideoTrack != null) {
            EglBase egl = rootEgl;
            if (egl != null) {
                try {
                    // Audio goes into the file only when the microphone is enabled and the audio
                    // device module exists.
                    boolean withAudio = audioEnabled && audioDeviceModule != null;
                    // preRollSeconds is passed here, whereas the plain recorders in
                    // startLocalRecording and toggleRemoteRecording get 0.
                    VideoFileRenderer recorder = preRollRecorder = new VideoFileRenderer(egl.getEglBaseContext(),
                            withAudio, preRollSeconds);
                    localVideoTrack.addSink(recorder);
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "ensureLocalPreRollRecorderLocked failed", e);
                    // A failed setup leaves preRollRecorder null, so a later call can try again.
                    preRollRecorder = null;
                }
            }
        }
    }

    public final String getQualityMode() {
        SharedPreferences preferences = prefs;
        // Only the stored value hd selects hd. A missing preference object, a missing key or any
        // other value gives auto.
        if (preferences != null && "hd".equals(preferences.getString("bvr_lan_quality_mode_v1", "auto"))) {
            return "hd";
        }
        return "auto";
    }

    /**
     * Synchronized on the client, the same monitor hangUp holds while it nulls and shuts down the
     * executor, so a caller never receives an executor in the middle of being replaced.
     */
    public final synchronized ExecutorService getDataExecutor() {
        ExecutorService executor = dataExecutor;
        if (executor == null || executor.isShutdown()) {
            // A single thread keeps outgoing data messages in submission order. A new executor is
            // made after hangUp has shut the old one down.
            dataExecutor = Executors.newSingleThreadExecutor(new DataThreadFactory());
        }
        return dataExecutor;
    }

    public final void getIceServers() {
        // The list is replaced, not appended to, on every restart.
        iceServers = new ArrayList<>();
        // callMode 3 stays on the local network with no STUN or TURN servers, so only host
        // candidates exist.
        if (callMode == 3) {
            return;
        }
        // STUN servers come first, followed by the TURN relays with their credentials.
        for (String url : stunServers) {
            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(url);
            builder.setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE);
            iceServers.add(builder.createIceServer());
        }
        iceServers.add(PeerConnection.IceServer.builder("turn:openrelay.metered.ca:80")
                .setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("turn:relayhost.example:3478")
                .setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("turn:relay2.relayhost.example:3478")
                .setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("turn:relayhost.example:5349")
                .setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer());
        iceServers.add(PeerConnection.IceServer.builder("turn:relay2.relayhost.example")
                .setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer());
    }

    public final ExecutorService getMotionExecutor() {
        // Created lazily under executorLock. The same single thread runs the local motion tasks
        // and the audio detection tasks, so they never run at the same time.
        synchronized (executorLock) {
            if (motionExecutor == null
                    || motionExecutor.isShutdown() || motionExecutor.isTerminated()) {
                motionExecutor = Executors.newSingleThreadExecutor(new MotionAnalysisThreadFactory());
            }
            return motionExecutor;
        }
    }

    public final Context resolveContext() {
        try {
            // Lookup order: the cached context, the activity's application context, the activity
            // itself, then BVRApplication.applicationContext. Each value found is cached.
            Context context = appContext;
            if (context != null) return context;
            if (hostActivity != null) {
                try {
                    Context activityContext = hostActivity.getApplicationContext();
                    if (activityContext != null) {
                        appContext = activityContext;
                        return activityContext;
                    }
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG",
                            "getRtcContext::Activity application context failed", e);
                }
                // If the application context is null or could not be read, the activity itself is
                // cached and used.
                return appContext = hostActivity;
            }
            try {
                appContext = BVRApplication.applicationContext;
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG",
                        "getRtcContext::BVRApplication context failed", e);
            }
            // May still be null here, and every caller checks for that.
            return appContext;
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "getRtcContext failed", e);
            return null;
        }
    }

    /**
     * Release call resources (peer connection, signalling, recorders).
     */
    public final synchronized void hangUp(boolean sendBye) {
        // Watchdog counters and any pending timeout are cleared first, so nothing fires for the
        // call being ended.
        clearCallState();
        // Bumping connectionId before closing makes callbacks from the old peer's observers, and
        // late LAN policy calls, carry an outdated id.
        connectionId++;
        // The gate's monitor guards both scheduled and the posted task, so they are cleared
        // together.
        CallbackGate gate = callbackGate;
        synchronized (gate) {
            gate.scheduled = false;
            gate.handler.removeCallbacks(gate.task);
        }
        // From here on, sendBinary and the LAN policies refuse to act; createPeerConnection clears
        // the flag for the next call.
        connectionClosing = true;
        // With push-to-talk active the microphone track is switched off; otherwise this call
        // changes nothing.
        setMicEnabled(false);

        // The bye is sent before the signalling channel is closed below.
        if (sendBye) {
            try { SignallingManager.getInstance().emitMessage2("bye"); } catch (Exception e) { Log.w("BVRUltimateTAG", "Failed to send bye", e); }
        }
        try {
            SignallingManager signalling = SignallingManager.getInstance();
            // The signalling flags are reset under the manager's monitor, the same monitor
            // onLanReady and startAndRestart use, so they change together.
            synchronized (signalling) {
                signalling.close();
                signalling.callback = null;
                signalling.mediaStarted = false;
                signalling.connecting = false;
                signalling.ready = false;
                signalling.roomJoined = false;
                signalling.roomJoinedAt = -1L;
            }
        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "Failed to close signalling", e);
        }
        // The data channels are closed before the peer that owns them is disposed.
        closeDataChannels("hangup");

        try {
            if (localPeer != null) { localPeer.close(); localPeer.dispose(); localPeer = null; }
        } catch (Exception e) { Log.w("BVRUltimateTAG", "Failed to close PeerConnection", e); }

        try {
            // The field is cleared before release, so other methods stop using the recorder first.
            VideoFileRenderer localRecorderToRelease = localRecorder;
            localRecorder = null;
            if (localRecorderToRelease != null) {
                if (localVideoTrack != null) {
                    try { localVideoTrack.removeSink(localRecorderToRelease); } catch (Throwable ignored) {}
                }
                localRecorderToRelease.release();
            }
        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "Failed to release local recording sink", e);
        }

        try {
            if (remoteRecorder != null) {
                if (remoteVideoTrack != null) remoteVideoTrack.removeSink(remoteRecorder);
                remoteRecorder.release();
                remoteRecorder = null;
            }
        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "Failed to release remote recording sink", e);
        }

        // shutdownNow interrupts a sender waiting in sendBinary's backpressure loop; its sleep
        // then throws and the send returns false.
        ExecutorService dataExecutorToStop = dataExecutor;
        dataExecutor = null;
        if (dataExecutorToStop != null) dataExecutorToStop.shutdownNow();
        // Capture, sources and the factory survive a hang-up so the next call can reuse them;
        // releaseResources tears those down.
        resetNegotiationState();
        sessionActive = false;
    }

    public final void initVideos() {
        try {
            // Only for a video-enabled direct stream and only until videosInitialized is set. It
            // depends on rootEgl, which start creates beforehand.
            if (directStreamEnabled && videoEnabled && !videosInitialized) {
                if (rootEgl == null) {
                    Log.e("BVRUltimateTAG", "initVideos::rootEglBase is null");
                    return;
                }
                // With no renderer there is nothing to set up on the UI thread.
                if (localRenderer != null || remoteRenderer != null) {
                    Handler handler;
                    try {
                        handler = new Handler(Looper.getMainLooper());
                    } catch (Throwable e) {
                        Log.e("BVRUltimateTAG", "initVideos::main Handler failed", e);
                        return;
                    }
                    // Renderer setup runs on the main thread through VideoInitTask. A failed post
                    // leaves videosInitialized false, so a later call retries.
                    if (!handler.post(new VideoInitTask(this))) {
                        videosInitialized = false;
                        Log.e("BVRUltimateTAG", "initVideos::mainHandler.post failed");
                    }
                }
            }
        } catch (Throwable e) {
            videosInitialized = false;
            Log.e("BVRUltimateTAG", "initVideos failed", e);
        }
    }

    // =========================================================================
    // Call state
    // =========================================================================

    public final boolean isPeerConnected() {
        // A hang-up or teardown in progress reports false even if ICE has not yet noticed it.
        if (hangUpRequested || connectionClosing) return false;
        PeerConnection peer = localPeer;
        if (peer == null) return false;
        try {
            // Only CONNECTED and COMPLETED count. A peer that throws, for example one already
            // disposed, also counts as not connected.
            PeerConnection.IceConnectionState state = peer.iceConnectionState();
            return state == PeerConnection.IceConnectionState.CONNECTED
                    || state == PeerConnection.IceConnectionState.COMPLETED;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * True only while the push-to-talk microphone track can be live on a connected peer.
     */
    public final boolean isMicLive() {
        // Unlike isPeerConnected, it does not look at hangUpRequested or connectionClosing, only
        // at the push-to-talk policy, the audio track and the ICE state.
        if (!isPttActive() || !audioEnabled || localAudioTrack == null) {
            return false;
        }
        PeerConnection peer = localPeer;
        if (peer == null) return false;
        try {
            PeerConnection.IceConnectionState state = peer.iceConnectionState();
            return state == PeerConnection.IceConnectionState.CONNECTED
                    || state == PeerConnection.IceConnectionState.COMPLETED;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public final boolean isStarted() { return sessionActive && peerFactory != null; }

    /**
     * Whether the push-to-talk microphone policy is active: the local microphone
     * stays disabled until explicitly turned on.
     */
    public final boolean isPttActive() {
        // Push-to-talk applies on the side without a camera (directMode), except while suspended
        // or in callMode 2.
        return directMode
                && !suspended
                && callMode != 2;
    }

    /**
     * Returns true if a local recording is currently in progress.
     */
    public final boolean isRecording() {
        // Read under recorderLock, so a start or stop in progress is not seen half done.
        synchronized (recorderLock) { return localRecorder != null; }
    }

    public final void postEvent(String message, boolean isVideoEnabled) {
        // listener is read once, so a concurrent change cannot null it between the check and the
        // post; the task then runs on the main thread.
        CameraController2 listenerSnapshot = listener;
        if (listenerSnapshot == null) return;
        new Handler(Looper.getMainLooper()).post(
                new RemoteEventTask(this, listenerSnapshot,
                        isVideoEnabled, message));
    }

    public final void onMediaStreamReady() {
        // Both media-ready hooks send the same message, and only while a session is active.
        if (sessionActive) SignallingManager.getInstance().emitMessage2("got user media");
    }

    public final void onLocalMediaReady() {
        if (sessionActive) SignallingManager.getInstance().emitMessage2("got user media");
    }

    /**
     * The LAN signalling channel is up and this side accepted it, like a created room: this side
     * makes the offer.
     */
    public final void onLanReadyAsServer() {
        onLanReady(true);
    }

    /** The LAN signalling channel is up and this side dialled it, like a joined room. */
    public final void onLanReadyAsClient() {
        onLanReady(false);
    }

    public final void onLanReady(boolean server) {
        // Marks the room as joined under the manager's monitor. connecting is true only on the
        // accepting side, so only that side makes the offer once onTryToStart runs.
        SignallingManager signalling = SignallingManager.getInstance();
        synchronized (signalling) {
            signalling.roomJoined = true;
            signalling.roomJoinedAt = SystemClock.elapsedRealtime();
            signalling.connecting = server;
            signalling.mediaStarted = true;
        }
        // Then announces local media to the peer, if the session is active.
        onLocalMediaReady();
    }

    public final void onOfferReceived(JSONObject message) {
        try {
            SignallingManager signalling = SignallingManager.getInstance();
            // An offer flagged googleHome replaces the current peer and tracks through
            // resetForGoogleHome. ready is set because that reset has already created the peer.
            boolean googleHome = message.optBoolean("googleHome", false);
            if (googleHome) {
                resetForGoogleHome();
                googleHomeSession = true;
                googleHomeAnswerSent = false;
                signalling.ready = true;
            } else {
                // A normal offer clears the googleHome flags. If no peer exists yet and signalling
                // is not ready, one is built through onTryToStart.
                googleHomeSession = false;
                googleHomeAnswerSent = false;
                if (localPeer == null && !signalling.ready) {
                    onTryToStart();
                }
            }
            // onTryToStart returns early without an active session or started media, so the peer
            // may still be missing at this point.
            if (localPeer == null) {
                Log.e("BVRUltimateTAG", "onOfferReceived: localPeer is still null");
                return;
            }
            // A missing sdp field gives an empty string, which is rejected.
            String sdp = message.optString("sdp", "");
            if (sdp.isEmpty()) {
                Log.e("BVRUltimateTAG", "onOfferReceived: empty SDP");
                return;
            }
            if (googleHome) {
                for (String line : sdp.split("\\r?\\n")) {
                    if (line != null) {
                        String trimmed = line.trim();
                        if (!trimmed.startsWith("m=") && !trimmed.startsWith("a=ice-options:")) {
                            trimmed.equals("a=end-of-candidates");
                        }
                    }
                }
            }
            // When an audio bitrate was chosen, maxaveragebitrate is written into the offer's opus
            // parameters before the offer is applied.
            int bitrate = audioBitrate;
            String remoteSdp = bitrate > 0 ? setOpusMaxBitrate(bitrate, sdp) : sdp;
            SessionDescription description = new SessionDescription(SessionDescription.Type.OFFER, remoteSdp);
            // The answer step goes with the observer, since an answer can only be created after
            // the remote offer has been applied.
            DoAnswerRunnable answerTask = new DoAnswerRunnable(this);
            PeerConnection peer = localPeer;
            if (peer != null) {
                peer.setRemoteDescription(new RemoteDescriptionObserver(this, answerTask), description);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "onOfferReceived failed", e);
        }
    }

    public final void onPeerLeft() {
        // hangUpRequested makes isPeerConnected false at once; the peer itself is not closed here.
        hangUpRequested = true;
        postEvent("REMOTE_BYE", false);
        remoteMuted.set(false);

        // The UI is told that the remote video is gone. An exception from the listener is logged
        // and does not stop the cleanup.
        RemoteUiListener uiListener = remoteUiListener;
        if (uiListener != null) {
            try {
                uiListener.onRemoteVideoChanged(false);
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG",
                        "onRemoteHangUp::OnRemoteVideoChanged failed", e);
            }
        }

        // The remote recording and display sinks are detached from the remote track before the
        // track reference is dropped.
        try {
            if (remoteRecorder != null) {
                if (remoteVideoTrack != null) remoteVideoTrack.removeSink(remoteRecorder);
                remoteRecorder.release();
                remoteRecorder = null;
            }
        } catch (Exception e) { Log.e("BVRUltimateTAG", "remoteVideoFileSink::" + e, e); }

        try {
            if (remoteVideoSink != null) {
                if (remoteVideoTrack != null) remoteVideoTrack.removeSink(remoteVideoSink);
                remoteVideoSink.setTarget(null);
                remoteVideoSink = null;
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG",
                    "onRemoteHangUp::remoteVideoSink cleanup failed", e);
        }
        remoteVideoTrack = null;
        remoteAudioTrack = null;

        try {
            // In callMode 2 only ready is cleared. In the other modes connecting is set and
            // mediaStarted cleared, so onTryToStart waits until media starts again, and this side
            // then makes the next offer.
            if (callMode == 2) SignallingManager.getInstance().ready = false;
            else {
                SignallingManager.getInstance().connecting = true;
                SignallingManager.getInstance().mediaStarted = false;
                SignallingManager.getInstance().ready = false;
            }
        } catch (Exception e) { Log.e("BVRUltimateTAG", e.toString(), e); }
    }

    public final synchronized void onTryToStart() {
        SignallingManager signalling = SignallingManager.getInstance();
        // Runs only with an active session and started media, and does nothing when a peer exists
        // and signalling is ready, so duplicate triggers are ignored.
        if (!sessionActive) return;
        if (!signalling.mediaStarted) return;
        if (signalling.ready && localPeer != null) return;
        createPeerConnection();
        // If the peer could not be built, ready stays false so a later trigger tries again.
        if (localPeer == null) {
            Log.e("BVRUltimateTAG", "onTryToStart: PeerConnection creation failed");
            signalling.ready = false;
            return;
        }
        signalling.ready = true;
        // Only the side marked connecting sends an offer; the other side waits for
        // onOfferReceived.
        if (signalling.connecting) {
            doCall();
        }
    }

    /** Drops the current peer and recreates local tracks and a fresh peer for a Google Home session. */
    public final void resetForGoogleHome() {
        googleHomeSession = true;
        googleHomeAnswerSent = false;
        // Negotiation state is cleared under signalLock first, so no queued candidate or
        // description flag carries over to the new peer.
        synchronized (signalLock) {
            pendingRemoteCandidates.clear();
            pendingCandidates.clear();
            localDescriptionSet = false;
            remoteDescriptionSet = false;
        }
        // connectionClosing stays set while the old peer and its channels are torn down;
        // createPeerConnection clears it.
        connectionClosing = true;
        closeDataChannels("Google Home session reset");
        try {
            if (localPeer != null) { localPeer.close(); localPeer.dispose(); localPeer = null; }
        } catch (Throwable e) {
            Log.w("BVRUltimateTAG", "Google Home: closing old PeerConnection failed", e);
            // localPeer is cleared even when close fails, so createPeerConnection below makes a
            // new peer.
            localPeer = null;
        }
        remoteVideoTrack = null;
        remoteMuted.set(false);
        // The old stream is dropped, and addStreamToLocalPeer builds a new one for the new peer.
        localStream = null;
        try {
            PeerConnectionFactory factory = peerFactory;
            if (factory == null) {
                Log.e("BVRUltimateTAG", "Google Home: PeerConnectionFactory is null");
            } else {
                // New tracks are made from the existing sources, so the capturer keeps running. A
                // missing source leaves that track null.
                localAudioTrack = null;
                localVideoTrack = null;
                if (audioEnabled) {
                    AudioSource source = audioSource;
                    if (source != null) {
                        localAudioTrack = factory.createAudioTrack("101", source);
                    } else {
                        Log.w("BVRUltimateTAG", "Google Home: audioSource is null");
                    }
                }
                if (videoEnabled) {
                    VideoSource source = videoSource;
                    if (source != null) {
                        if ((localVideoTrack = peerFactory.createVideoTrack("100", source)) != null) {
                            // An existing localVideoSink is reused; a new sink gets localRenderer
                            // as its target.
                            if (localVideoSink == null) {
                                VideoFrameSink sink = localVideoSink = new VideoFrameSink(this, false, snapshotEnabled, false);
                                SurfaceViewRenderer renderer = localRenderer;
                                if (renderer != null) {
                                    sink.setTarget(renderer);
                                }
                            }
                            localVideoTrack.addSink(localVideoSink);
                            // The pre-roll recorder is rebuilt so that it records from the new
                            // track.
                            synchronized (recorderLock) {
                                releaseLocalPreRollRecorder();
                                ensureLocalPreRollRecorder();
                            }
                        }
                    } else {
                        Log.e("BVRUltimateTAG", "Google Home: videoSource is null");
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "Google Home: recreate local tracks failed", e);
        }
        // Builds the fresh peer and, with direct streaming on, adds the new tracks to it.
        createPeerConnection();
        if (localPeer == null) {
            Log.e("BVRUltimateTAG", "Google Home: failed to create fresh PeerConnection");
        }
    }

    // =========================================================================
    // Message sending
    // =========================================================================

    public final void sendDataMessage(String message) {
        if (message != null) {
            // Encoded with the platform default charset, the same charset readIncomingMessage
            // decodes with. A null message sends nothing.
            byte[] bytes = message.getBytes(Charset.defaultCharset());
            if (bytes != null) {
                byte[] copy = Arrays.copyOf(bytes, bytes.length);
                // Queued on the single data executor, so messages leave in call order and the
                // caller never blocks on backpressure.
                getDataExecutor().execute(new SendDataTask(this, copy));
            }
        }
    }

    /**
     * Full teardown (called from onDestroy / next Start).
     */
    public final void releaseResources() {
        // closing blocks new renderer initialisation while teardown runs; start clears it again.
        closing = true;
        clearCallState();
        zoomScale = 1.0f;

        try {
            VideoCapturer capturer = cameraCapturer;
            if (capturer != null) {
                // Capture stops before the capturer is disposed.
                capturer.stopCapture();
                cameraCapturer.dispose();
                cameraCapturer = null;
            }
            // The torch is switched off while the camera service can still be reached.
            disableTorch();
            if (localVideoTrack != null) {
                // The pre-roll recording and any running local recording are detached from the
                // track and released.
                synchronized (recorderLock) { releaseLocalPreRollRecorder(); }
                VideoFileRenderer localRecorderToRelease = localRecorder;
                localRecorder = null;
                if (localRecorderToRelease != null) {
                    try { localVideoTrack.removeSink(localRecorderToRelease); } catch (Throwable ignored) {}
                    try { localRecorderToRelease.release(); } catch (Throwable e) {
                        Log.e("BVRUltimateTAG", "RemoveSurfaces::local recording release failed", e);
                    }
                }
                VideoFrameSink sink = localVideoSink;
                if (sink != null) {
                    try { localVideoTrack.removeSink(sink); } catch (Throwable ignored) {}
                    localVideoSink = null;
                }
                MediaStream stream = localStream;
                // The track is removed from the stream only while a peer still exists; an
                // IllegalStateException from that call is ignored.
                if (stream != null && localPeer != null) {
                    try { stream.removeTrack(localVideoTrack); } catch (IllegalStateException ignored) {}
                    catch (Throwable e) { Log.w("BVRUltimateTAG", "RemoveSurfaces: could not detach video track", e); }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            e.printStackTrace();
        }
        disableTorch();
        // The renderers are cleared and released before the EGL context they were initialised
        // with.
        try { if (localRenderer  != null) { localRenderer.clearImage();  localRenderer.release(); } } catch (Exception e) { Log.e("BVRUltimateTAG", e.toString()); e.printStackTrace(); }
        try { if (remoteRenderer != null) { remoteRenderer.clearImage(); remoteRenderer.release(); } } catch (Exception e) { Log.e("BVRUltimateTAG", e.toString()); e.printStackTrace(); }

        try {
            // The processor is detached from the source before it is released, so no frame reaches
            // a released processor.
            GpuOverlayProcessor overlayProcessorToDispose = overlayProcessor;
            overlayProcessor = null;
            if (videoSource != null) {
                try { videoSource.setVideoProcessor(null); } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "releaseBvrGpuOverlayProcessor::detach failed", e);
                }
            }
            if (overlayProcessorToDispose != null) {
                try { overlayProcessorToDispose.releaseResources(); } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "releaseBvrGpuOverlayProcessor::release failed", e);
                }
            }
            // Native objects are released in dependency order: capture helper, sources, factory,
            // then the audio device module, and last the shared EGL context.
            if (surfaceHelper != null) { surfaceHelper.dispose(); surfaceHelper = null; }
            if (videoSource != null) { videoSource.dispose(); videoSource = null; }
            if (audioSource  != null) { audioSource.dispose();  audioSource  = null; }
            if (peerFactory != null) { peerFactory.dispose(); peerFactory = null; }
            AudioDeviceModule audioDeviceModuleToRelease = audioDeviceModule;
            audioDeviceModule = null;
            if (audioDeviceModuleToRelease != null) {
                try {
                    audioDeviceModuleToRelease.release();
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "releaseAudioDeviceModule failed", e);
                }
            }
            if (rootEgl     != null) { rootEgl.release();     rootEgl     = null; }
            // Renderer bookkeeping is reset, so the next start initialises the renderers again.
            videosInitialized = false;
            attachedRenderers.clear();
            localRenderer = null;
            remoteRenderer = null;
        } catch (Exception e) { e.toString(); }

        localStream      = null;
        cachedFrameRef.set(null);
        detectionRequested.set(false);

        // The motion executor is swapped out under the same lock getMotionExecutor uses;
        // shutdownNow drops any queued frames.
        synchronized (executorLock) {
            ExecutorService motionExecutorToStop = motionExecutor;
            motionExecutor = null;
            if (motionExecutorToStop != null) {
                try {
                    motionExecutorToStop.shutdownNow();
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "shutdownLocalMotionAnalysisExecutor failed", e);
                }
            }
        }

        // Cleared after shutdownNow, because a task dropped from the queue never clears motionBusy
        // or audioDetecting itself.
        motionBusy.set(false);
        audioDetecting.set(false);

        // The analyzer is marked closed and its release is queued behind any work already on its
        // executor; shutdown, unlike shutdownNow, lets that queued release still run.
        if (motionAnalyzer != null) {
            MotionAnalyzer analyzer = motionAnalyzer;
            analyzer.closed = true;
            analyzer.running = false;
            try {
                analyzer.executor.execute(() -> analyzer.release());
            } catch (RejectedExecutionException ignored) {}
            analyzer.executor.shutdown();
            motionAnalyzer = null;
        }
        // Resetting lastMotionMs lets the first frame after a restart be analysed immediately.
        lastMotionMs = 0L;
    }

    // =========================================================================
    // Receive buffer — large allocation performed only when a transfer starts
    // =========================================================================

    /**
     * Handles a DataChannel message: either a two-character command ("-I", "-i",
     * "-m", "-r", "-a", "-s", "-c") or a chunk of the file currently being received.
     */
    public final void readIncomingMessage(ByteBuffer buffer) {
        if (buffer == null) return;
        try {
            // slice copies out the readable bytes without moving the caller's buffer position.
            ByteBuffer slice = buffer.slice();
            int remaining = slice.remaining();
            byte[] bytes = new byte[remaining];
            slice.get(bytes);
            if (remaining == 0) return;
            // Without a transfer in progress, each message is a command: two characters followed
            // by an argument.
            if (!incomingFileActive) {
                if (remaining < 2) {
                    Log.w("BVRUltimateTAG", "Ignoring short DataChannel message");
                    return;
                }
                String message = new String(bytes, Charset.defaultCharset());
                String prefix = message.substring(0, 2);
                // Image announcements: -r maps to quality 30, -m to 90, and -i and -I to 150, and
                // only -I marks the image urgent. The rest of the message is the byte count, as in
                // -i5000.
                if (prefix.equals("-I") || prefix.equals("-i") || prefix.equals("-m") || prefix.equals("-r")) {
                    int quality;
                    if (prefix.equals("-r")) {
                        quality = 30;
                    } else if (prefix.equals("-m")) {
                        quality = 90;
                    } else {
                        quality = 150;
                    }
                    incomingUrgent = prefix.equals("-I");
                    // The listener hears about the quality only when it changes.
                    if (incomingQuality != quality) {
                        incomingQuality = (short) quality;
                        RemoteUiListener uiListener = remoteUiListener;
                        if (uiListener != null) {
                            uiListener.onIncomingQuality(quality);
                        }
                    }
                    incomingUsesBufferA = true;
                    // Allocates the buffer and switches to file mode. A non-numeric or
                    // out-of-range size throws, and the catch below resets the transfer.
                    beginIncomingFile(message.substring(2), true);
                    return;
                }
                // -a announces a generic file, received into the second buffer.
                if (prefix.equals("-a")) {
                    incomingUsesBufferA = false;
                    beginIncomingFile(message.substring(2), false);
                    return;
                }
                if (prefix.equals("-s")) {
                    String status = message.substring(2);
                    // BVR_EVENT: is 10 characters long. The rest is handed to the smart alert
                    // callback on its activity's UI thread.
                    if (status.startsWith("BVR_EVENT:")) {
                        SmartAlertCallback callback = smartAlertCallback;
                        if (callback != null) {
                            try {
                                String eventText = status.substring(10);
                                TvWebRTCActivity activity = callback.activity;
                                WebRtcClient client = callback.client;
                                boolean urgent = callback.urgent;
                                activity.runOnUiThread(new SmartAlertTask(client, activity, eventText, urgent));
                            } catch (Throwable e) {
                                Log.w("BVRUltimateTAG", "Smart alert callback failed", e);
                            }
                        }
                    }
                    RemoteUiListener uiListener = remoteUiListener;
                    // Vibrate and Alarm trigger onAlarm. Any other status, BVR_EVENT ones
                    // included, reaches onStatusMessage.
                    if (!status.equals("Vibrate") && !status.equals("Alarm")) {
                        if (uiListener != null) {
                            uiListener.onStatusMessage(status);
                        }
                    } else if (uiListener != null) {
                        uiListener.onAlarm();
                    }
                } else if (prefix.equals("-c")) {
                    // -c carries a camera message, as sent by sendCameraMessage. Unknown prefixes
                    // fall through with no effect.
                    String cameraMessage = message.substring(2);
                    RemoteUiListener uiListener = remoteUiListener;
                    if (uiListener != null) {
                        uiListener.onCameraMessage(cameraMessage);
                    }
                }
            } else {
                // In file mode every message is raw data, so commands are not recognised until the
                // transfer ends.
                int missing = incomingFileSize - incomingFileOffset;
                if (missing <= 0) {
                    resetIncomingFile();
                    return;
                }
                // Copies at most what is still missing. A 5000-byte file sent as 4096 and then 904
                // bytes ends with offset 5000; any surplus in a larger last chunk is dropped.
                int count = Math.min(missing, remaining);
                if (incomingUsesBufferA) {
                    System.arraycopy(bytes, 0, incomingBufferA, incomingFileOffset, count);
                } else {
                    System.arraycopy(bytes, 0, incomingBufferB, incomingFileOffset, count);
                }
                incomingFileOffset += count;
                if (remaining > count) {
                    Log.w("BVRUltimateTAG",
                            "DataChannel chunk larger than remaining file; extra bytes discarded");
                }
                if (incomingFileOffset >= incomingFileSize) {
                    // The buffer reference is taken before resetIncomingFile clears the field,
                    // then handed to the listener: images with their urgency, files on their own.
                    if (incomingUsesBufferA) {
                        byte[] received = incomingBufferA;
                        boolean urgent = incomingUrgent;
                        resetIncomingFile();
                        RemoteUiListener uiListener = remoteUiListener;
                        if (uiListener != null) {
                            uiListener.onImageReceived(received, urgent);
                        }
                    } else {
                        byte[] received = incomingBufferB;
                        resetIncomingFile();
                        RemoteUiListener uiListener = remoteUiListener;
                        if (uiListener != null) {
                            uiListener.onFileReceived(received);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "readIncomingMessage failed", e);
            // Any failure, a bad size included, abandons the transfer, so the next message is read
            // as a command again.
            resetIncomingFile();
        }
    }

    /**
     * The peer's readIncomingMessage routes -c messages to onCameraMessage.
     */
    public final void sendCameraMessage(String cameraId) { sendDataMessage("-c".concat(cameraId)); }

    // =========================================================================
    // Renderer attach
    // =========================================================================

    public final void attachRenderers(SurfaceViewRenderer local, SurfaceViewRenderer remote) {
        // Runs immediately when already on the main thread and posts there otherwise, so the
        // renderer work always happens on the main thread.
        RendererAttachTask task = new RendererAttachTask(this, local, remote);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(task);
    }

    public final void setPreRollSeconds(int seconds) {
        synchronized (recorderLock) {
            // Clamped to 0..30: 45 becomes 30, and -5 becomes 0, which disables pre-roll.
            preRollSeconds = Math.max(0, Math.min(30, seconds));
            // While a recording runs, its recorder may be the promoted pre-roll recorder, so it is
            // left alone; stopLocalRecording rebuilds pre-roll afterwards.
            if (localRecorder == null) {
                releaseLocalPreRollRecorder();
                ensureLocalPreRollRecorder();
            }
        }
    }

    /** Caller holds recorderLock. */
    public final void releaseLocalPreRollRecorder() {
        VideoFileRenderer recorder = preRollRecorder;
        // The field is cleared first so ensureLocalPreRollRecorder can create a replacement. The
        // sink is detached before release so no frame reaches a released recorder.
        preRollRecorder = null;
        if (recorder == null) return;
        try {
            if (localVideoTrack != null) {
                localVideoTrack.removeSink(recorder);
            }
        } catch (Throwable ignored) {
        }
        try {
            recorder.release();
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG",
                    "releaseLocalPreRollRecorderLocked failed", e);
        }
    }

    // =========================================================================
    // Lifecycle — Start
    // =========================================================================

    /**
     * Reads the WebRTC preferences, then initialises factories and signalling.
     */
    public final synchronized void start(Activity activity, boolean directMode, String room,
                                         SurfaceViewRenderer localRenderer, SurfaceViewRenderer remoteRenderer) {
        try {
            // hangUpRequested and closing from an earlier session are cleared before anything
            // else.
            this.hostActivity = activity;
            hangUpRequested      = false;
            closing = false;

            // --- Context: prefer the application context of the passed Activity ---
            try {
                // The activity's application context is preferred, then the activity itself, then
                // BVRApplication.applicationContext. Without any context, start gives up.
                if (activity != null) {
                    Context applicationContext = activity.getApplicationContext();
                    appContext = applicationContext != null ? applicationContext : activity;
                } else {
                    appContext = BVRApplication.applicationContext;
                }
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "Start::context init failed", e);
                appContext = null;
            }
            if (appContext == null) {
                Log.e("BVRUltimateTAG", "Start::No valid Context");
                return;
            }

            this.directMode      = directMode;
            this.localRenderer   = localRenderer;
            this.remoteRenderer = remoteRenderer;
            remoteMuted.set(false);

            try {
                // One EGL context is kept across restarts and created only when missing.
                if (rootEgl == null) rootEgl = EglBase.create();
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "Start::EGL creation failed", e);
                rootEgl = null;
            }
            try {
                startupGuard = new AtomicBoolean(false);
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "Start::StartAtomics failed", e);
                startupGuard = new AtomicBoolean(false);
            }

            // Preferences are required; without them start returns and leaves sessionActive
            // unchanged.
            SharedPreferences preferences;
            try {
                preferences = PreferencesHelper.getPreferences(appContext);
                prefs = preferences;
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "Start::preferences failed", e);
                return;
            }
            if (preferences == null) {
                Log.e("BVRUltimateTAG", "Start::mSharedPreferences is null");
                return;
            }

            // --- UI/config flags ---
            try {
                // Each key has its own default when absent. If a read fails, the keys after the
                // failing one keep their previous values.
                dataEnabled = prefs.getBoolean("SwitchWebRTCData", true);
                snapshotEnabled = prefs.getBoolean("SwitchWebRTCSnapshot2", false);
                audioEnabled = prefs.getBoolean("SwitchWebRTCAudio", true);
                videoEnabled = prefs.getBoolean("SwitchWebRTCVideo", true);
                hardwareAccEnabled = prefs.getBoolean("switchWebRTCHardwareAcc", false);
                directStreamEnabled = prefs.getBoolean("chkWebRTCDirectStream", true);
                motionWebcamEnabled = prefs.getBoolean("SwitchWebRTCMotionWebcam", false);
                motionPhoneEnabled = prefs.getBoolean("SwitchWebRTCMotionPhone", false);
                blockIncomingAudio = prefs.getBoolean("SwitchWebRTCAudioBlockIncoming", false);
                noAudioProcessing = prefs.getBoolean("SwitchWebRTCNoAudioProcessing", false);
                levelControlEnabled = prefs.getBoolean("SwitchWebRTCEnableLevelControl", false);
                prefs.getInt("SpinnerWebRTCVideoCodec", 0);
                prefs.getInt("SpinnerWebRTCAudioCodec", 0);
                audioBitrate = prefs.getInt("SpinnerWebRTCAudioBitRate", 0);
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "Start::reading WebRTC preferences failed", e);
            }

            // Spinner index -> bits per second
            try {
                // The stored spinner index becomes bits per second: 1 gives 24000, 2 gives 48000,
                // 3 gives 64000, 4 gives 128000 and 5 gives 256000. Anything else means no limit.
                switch (audioBitrate) {
                    case 1 -> audioBitrate = 24000;
                    case 2 -> audioBitrate = 48000;
                    case 3 -> audioBitrate = 64000;
                    case 4 -> audioBitrate = 128000;
                    case 5 -> audioBitrate = 256000;
                    default -> audioBitrate = 0;
                }
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "Start::audio bitrate conversion failed", e);
                audioBitrate = 0;
            }

            // callMode 2 uses no room id. Every other mode needs a non-blank room and stops here
            // without one.
            if (callMode == 2) this.roomId = "";
            else {
                this.roomId = room != null ? room.trim() : "";
                if (this.roomId.isEmpty()) {
                    Log.e("BVRUltimateTAG", "Start::room is empty in WEBSITE mode");
                    return;
                }
            }

            try {
                // A failure in startAndRestart is logged and leaves the session inactive instead
                // of propagating.
                startAndRestart();
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "Start::StartAndRestart failed", e);
                sessionActive = false;
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "WebRTCClient::Start fatal error", e);
            sessionActive = false;
        }
    }

    public final void resetIncomingFile() {
        // Dropping both buffers lets a buffer of up to 64 MiB be collected.
        incomingFileActive = false;
        incomingUrgent = false;
        incomingFileSize = 0;
        incomingFileOffset = 0;
        incomingBufferA = null;
        incomingBufferB = null;
    }

    public final synchronized void startAndRestart() {
        // sessionActive stays false until signalling is initialised at the end, so signalling
        // callbacks that arrive earlier are ignored.
        hangUpRequested = false;
        sessionActive = false;
        try {
            resetNegotiationState();
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::resetNegotiationState", e);
        }
        Context context = resolveContext();
        if (context == null) {
            Log.e("BVRUltimateTAG", "StartAndRestart::No Context");
            return;
        }
        try {
            SharedPreferences preferences = prefs;
            if (preferences == null) {
                preferences = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), 0);
                prefs = preferences;
            }
            // cameraId is reloaded here; createCameraCapturer reads the same preference again and
            // may replace it with a fallback camera.
            cameraId = preferences.getString("listprefCamera", "0");
            SignallingManager signalling = SignallingManager.getInstance();
            // googleHome on the signalling manager is set exactly when callMode is 2, and
            // localMode exactly when it is 3.
            boolean peerMode = callMode == 2;
            synchronized (signalling) {
                signalling.googleHome = peerMode;
                signalling.roomJoined = false;
                signalling.roomJoinedAt = -1L;
            }
            boolean lanMode = callMode == 3;
            synchronized (signalling) {
                signalling.localMode = lanMode;
            }
            // Outside callMode 2, the signalling room is the room id followed by a fixed suffix.
            if (!peerMode) {
                String signallingRoom = roomId + "kvr4";
                synchronized (signalling) {
                    if (!signallingRoom.trim().isEmpty()) {
                        signalling.room = signallingRoom;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::room/camera config", e);
            return;
        }
        try {
            if (directStreamEnabled) {
                initVideos();
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::initVideos", e);
        }
        try {
            // A video-enabled direct stream needs the EGL context for the hardware codecs and the
            // capture helper.
            if (directStreamEnabled && videoEnabled && rootEgl == null) {
                rootEgl = EglBase.create();
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::EGL creation failed", e);
            return;
        }
        try {
            getIceServers();
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::getIceServers failed", e);
            return;
        }
        try {
            // initialize runs on every restart, before any factory is built.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                    .createInitializationOptions());
            boolean audioModuleReady;
            // The audio device module is built once and kept; AudioSamplesCallback receives its
            // recorded samples.
            if (audioEnabled && audioDeviceModule == null) {
                try {
                    audioDeviceModule = JavaAudioDeviceModule.builder(context)
                            .setSamplesReadyCallback(new AudioSamplesCallback(this))
                            .createAudioDeviceModule();
                    audioModuleReady = audioDeviceModule != null;
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "ensureAudioDeviceModule failed", e);
                    audioDeviceModule = null;
                    audioModuleReady = false;
                }
            } else {
                audioModuleReady = true;
            }
            // Without the audio module, an audio-enabled session cannot start; a video-only
            // session continues without one.
            if (!audioModuleReady) {
                Log.e("BVRUltimateTAG", "StartAndRestart::AudioDeviceModule unavailable");
                if (audioEnabled) {
                    return;
                }
            }
            // The codec probe results are reset so that an earlier LAN session cannot carry into
            // this one.
            h264HardwareSupported = false;
            h264EncoderNames = Collections.emptySet();
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            PeerConnectionFactory factory;
            if (directStreamEnabled && videoEnabled) {
                // Software codecs unless hardware acceleration is on. callMode 3 always takes the
                // hardware-capable default factories.
                if (!hardwareAccEnabled && callMode != 3) {
                    factory = buildPeerFactory(options, new SoftwareVideoEncoderFactory(), new SoftwareVideoDecoderFactory());
                    peerFactory = factory;
                } else {
                    if (rootEgl == null) {
                        Log.e("BVRUltimateTAG", "StartAndRestart::Hardware video requested but EGL is null");
                        return;
                    }
                    if (callMode == 3) {
                        // Probe hardware H264 support for LAN mode.
                        try {
                            // Checks whether the hardware encoder and decoder factories list H264.
                            VideoCodecInfo[] encoderCodecs = new HardwareVideoEncoderFactory(rootEgl.getEglBaseContext(),
                                    true, true).getSupportedCodecs();
                            boolean encoderH264 = false;
                            if (encoderCodecs != null) {
                                for (VideoCodecInfo info : encoderCodecs) {
                                    if (info != null && "H264".equalsIgnoreCase(info.name)) {
                                        encoderH264 = true;
                                        break;
                                    }
                                }
                            }
                            VideoCodecInfo[] decoderCodecs = new HardwareVideoDecoderFactory(rootEgl.getEglBaseContext())
                                    .getSupportedCodecs();
                            boolean decoderH264 = false;
                            if (decoderCodecs != null) {
                                for (VideoCodecInfo info : decoderCodecs) {
                                    if (info != null && "H264".equalsIgnoreCase(info.name)) {
                                        decoderH264 = true;
                                        break;
                                    }
                                }
                            }
                            // The platform encoder names are kept, lowercased with Locale.US, for
                            // the capture resolution choice.
                            ArrayList<String> encoders = h264Codecs(true);
                            ArrayList<String> decoders = h264Codecs(false);
                            HashSet<String> encoderNames = new HashSet<>();
                            for (String name : encoders) {
                                encoderNames.add(name.toLowerCase(Locale.US));
                            }
                            h264EncoderNames = Collections.unmodifiableSet(encoderNames);
                            // The camera side needs an H264 encoder and the directMode side a
                            // decoder. This flag lets setLocalDescription put H264 first.
                            h264HardwareSupported = directMode ? decoderH264 : encoderH264;
                            if (encoderH264) {
                                encoders.isEmpty();
                            }
                            if (decoderH264) {
                                decoders.isEmpty();
                            }
                            encoders.toString();
                            decoders.toString();
                            encoders.isEmpty();
                        } catch (Throwable e) {
                            // Any probe failure clears both results, which leaves the SDP payload
                            // order unchanged.
                            h264HardwareSupported = false;
                            h264EncoderNames = Collections.emptySet();
                            Log.w("BVR-CODEC", "H264 capabilities unavailable; VP8 fallback", e);
                        }
                    }
                    // Default factories that can use hardware codecs with the shared EGL context.
                    factory = buildPeerFactory(options, new DefaultVideoEncoderFactory(rootEgl.getEglBaseContext(), true, true),
                            new DefaultVideoDecoderFactory(rootEgl.getEglBaseContext()));
                    peerFactory = factory;
                }
            } else {
                // Without video, the default factories get no EGL context.
                factory = buildPeerFactory(options, new DefaultVideoEncoderFactory(null, false, false),
                        new DefaultVideoDecoderFactory((EglBase.Context) null));
                peerFactory = factory;
            }
            if (factory == null) {
                Log.e("BVRUltimateTAG", "StartAndRestart::PeerConnectionFactory is null");
                return;
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::PeerConnectionFactory failed", e);
            peerFactory = null;
            return;
        }
        try {
            MediaConstraints constraints = audioConstraints = new MediaConstraints();
            // noAudioProcessing turns off echo cancellation, automatic gain control, the high-pass
            // filter and noise suppression for the audio source.
            if (noAudioProcessing) {
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
                audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
                audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
                audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
            }
            if (levelControlEnabled) {
                audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("levelControl", "true"));
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::audio constraints", e);
            audioConstraints = new MediaConstraints();
        }
        try {
            // No audio source is created while suspended. Under push-to-talk the new track starts
            // disabled until setMicEnabled turns it on.
            if (audioEnabled && !suspended) {
                AudioSource source = peerFactory.createAudioSource(audioConstraints);
                audioSource = source;
                if (source != null) {
                    localAudioTrack = peerFactory.createAudioTrack("101", source);
                    if (isPttActive()) {
                        MediaStreamTrack track = localAudioTrack;
                        if (track != null) {
                            track.setEnabled(false);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::audio setup failed", e);
            audioSource = null;
            localAudioTrack = null;
        }
        try {
            new MediaConstraints();
            // Camera capture happens only on the camera side (directMode false), with video and
            // direct streaming enabled. Each missing piece aborts the setup before sessionActive
            // is set.
            if (directStreamEnabled && !directMode && videoEnabled) {
                if (rootEgl == null) {
                    Log.e("BVRUltimateTAG", "StartAndRestart::Cannot start camera - EGL is null");
                    return;
                }
                if ((cameraCapturer = createCameraCapturer(new Camera2Enumerator(context))) == null) {
                    Log.e("BVRUltimateTAG", "StartAndRestart::camera capturer is null");
                    return;
                }
                if ((surfaceHelper = SurfaceTextureHelper.create("BVR-WebRTC-Capture", rootEgl.getEglBaseContext())) == null) {
                    Log.e("BVRUltimateTAG", "StartAndRestart::SurfaceTextureHelper is null");
                    return;
                }
                if ((videoSource = peerFactory.createVideoSource(cameraCapturer.isScreencast())) == null) {
                    Log.e("BVRUltimateTAG", "StartAndRestart::videoSource null");
                    return;
                }
                // The overlay processor is attached before the capturer is initialised, so every
                // captured frame passes through it.
                GpuOverlayProcessor processor = overlayProcessor = new GpuOverlayProcessor(this);
                videoSource.setVideoProcessor(processor);
                cameraCapturer.initialize(surfaceHelper, context, videoSource.getCapturerObserver());
                if ((localVideoTrack = peerFactory.createVideoTrack("100", videoSource)) == null) {
                    Log.e("BVRUltimateTAG", "StartAndRestart::localVideoTrack null");
                    return;
                }
                int captureWidth;
                int captureHeight;
                // LAN mode with no hardware H264 encoder asks for 1280x720; everything else asks
                // for 1920x1080. Both run at 30 fps.
                if (callMode == 3 && h264EncoderNames.isEmpty()) {
                    captureHeight = 720;
                    captureWidth = 1280;
                } else {
                    captureWidth = 1920;
                    captureHeight = 1080;
                }
                getQualityMode();
                h264EncoderNames.isEmpty();
                try {
                    // If the first request throws, capture is retried at 1280x720 before giving
                    // up.
                    cameraCapturer.startCapture(captureWidth, captureHeight, 30);
                } catch (Throwable e) {
                    Log.w("BVRUltimateTAG", "1080p capture request failed in " + CallMode.describe(callMode)
                            + "; trying 720p", e);
                    try {
                        cameraCapturer.startCapture(1280, 720, 30);
                    } catch (Throwable ex) {
                        Log.e("BVRUltimateTAG", "StartAndRestart::720p capture fallback failed", ex);
                        return;
                    }
                }
                try {
                    // Adds the local sink, starts pre-roll under recorderLock and points the sink
                    // at localRenderer when there is one. A failure here is logged but does not
                    // stop the session.
                    VideoFrameSink sink = localVideoSink = new VideoFrameSink(this, false, snapshotEnabled, false);
                    localVideoTrack.addSink(sink);
                    synchronized (recorderLock) {
                        ensureLocalPreRollRecorder();
                    }
                    SurfaceViewRenderer renderer = localRenderer;
                    if (renderer != null) {
                        localVideoSink.setTarget(renderer);
                    }
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "StartAndRestart::local sink failed", e);
                }
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::camera/video setup failed", e);
            sessionActive = false;
            return;
        }
        try {
            // sessionActive is set before initSignalling, so that signalling events handled from
            // now on pass the sessionActive checks in onTryToStart and the media-ready hooks.
            sessionActive = true;
            SignallingManager.getInstance().initSignalling(this);
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "StartAndRestart::signalling init failed", e);
            sessionActive = false;
        }
    }

    public final void resetNegotiationState() {
        // The candidate queues and description flags are reset together under signalLock.
        synchronized (signalLock) {
            pendingRemoteCandidates.clear();
            pendingCandidates.clear();
            localDescriptionSet = false;
            remoteDescriptionSet = false;
        }
        googleHomeSession = false;
        googleHomeAnswerSent = false;
    }

    // =========================================================================
    // Camera switch / recording toggle
    // =========================================================================

    public final synchronized void switchCamera() {
        try {
            // The torch belongs to the current camera, so it is switched off before switching;
            // CameraSwitchListener receives the result.
            disableTorch();
            CameraVideoCapturer capturer = cameraCapturer;
            if (capturer == null) {
                Log.e("BVRUltimateTAG", "SwitchCameraWebRTC::capturer is null");
                return;
            }
            capturer.switchCamera(new CameraSwitchListener(this));
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "SwitchCameraWebRTC failed", e);
        }
    }

    // =========================================================================
    // Data channel send (backpressure)
    // =========================================================================

    public final boolean sendBinary(byte[] data, boolean binary) {
        DataChannel channel = localDataChannel;
        // Blocking send, meant for the data executor thread. It fails at once while closing or
        // when there is no channel.
        if (connectionClosing || channel == null) return false;
        // The wait is bounded to 5 seconds from entry.
        long deadline = System.currentTimeMillis() + 5_000L;
        try {
            if (connectionClosing || localDataChannel != channel
                    || channel.state() != DataChannel.State.OPEN) return false;
            // Waits while more than 512 KiB is queued, checking every 5 ms that the channel is
            // still current, open and not closing. At the deadline the data is dropped and false
            // returned.
            while (channel.bufferedAmount() > 512 * 1024) {
                if (connectionClosing || localDataChannel != channel
                        || channel.state() != DataChannel.State.OPEN) return false;
                if (System.currentTimeMillis() >= deadline) {
                    Log.w("BVRUltimateTAG", "DataChannel backpressure timeout");
                    return false;
                }
                Thread.sleep(5);
            }
            // Checked again just before sending, since closeDataChannels may have replaced the
            // field during the wait.
            if (connectionClosing || localDataChannel != channel) return false;
            return channel.send(new DataChannel.Buffer(ByteBuffer.wrap(data), binary));
        } catch (Throwable e) {
            // An interrupt caused by the data executor's shutdownNow also ends up here and returns
            // false.
            Log.w("BVRUltimateTAG", "DataChannel send dropped during disconnect", e);
            return false;
        }
    }

    public final void toggleRemoteRecording() {
        // Under recorderLock, a running remote recording is detached and released. Otherwise a new
        // recorder with no audio and no pre-roll is attached.
        synchronized (recorderLock) {
            try {
                if (remoteVideoTrack == null || rootEgl == null) {
                    Log.e("BVRUltimateTAG",
                            "SwitchRecordingRemoteWebRTC::not ready");
                    return;
                }
                if (remoteRecorder != null) {
                    VideoFileRenderer recorder = remoteRecorder;
                    remoteRecorder = null;
                    try { remoteVideoTrack.removeSink(recorder); } catch (Throwable e) {
                        Log.e("BVRUltimateTAG", "SwitchRecordingRemoteWebRTC::remove sink failed", e);
                    }
                    if (recorder != null) {
                        try { recorder.release(); } catch (Throwable e) {
                            Log.e("BVRUltimateTAG", "SwitchRecordingRemoteWebRTC::release failed", e);
                        }
                    }
                    return;
                }
                VideoFileRenderer recorder = remoteRecorder = new VideoFileRenderer(
                        rootEgl.getEglBaseContext(), false, 0);
                remoteVideoTrack.addSink(recorder);
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "SwitchRecordingRemoteWebRTC failed", e);
            }
        }
    }

    /** Sends the final local SDP (with gathered candidates) once for a Google Home session. */
    public final void sendGoogleHomeAnswer() {
        // Runs only for a googleHomeSession peer, and only until one answer has been sent.
        if (!googleHomeSession || googleHomeAnswerSent) return;
        PeerConnection peer = localPeer;
        if (peer == null) return;
        SessionDescription localDescription;
        try {
            localDescription = peer.getLocalDescription();
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "Google Home: getLocalDescription failed", e);
            return;
        }
        if (localDescription != null) {
            String description = localDescription.description;
            if (description != null && !description.isEmpty()) {
                // The flag is set before emitting, so a second call cannot send again. With an
                // empty description nothing is sent and the flag stays clear, so a later call can
                // retry.
                googleHomeAnswerSent = true;
                SignallingManager.getInstance().emitSessionDescription(localDescription);
                return;
            }
        }
        Log.e("BVRUltimateTAG", "Google Home: final local SDP unavailable");
    }

    public final void addStreamToLocalPeer() {
        try {
            // Needs direct streaming, a peer and the factory.
            if (directStreamEnabled && localPeer != null && peerFactory != null) {
                boolean pttMic = isPttActive() && audioEnabled;
                // The camera side always sends a stream. The directMode side sends one only when
                // push-to-talk audio applies, and then with the audio track alone.
                if (!directMode || pttMic) {
                    localStream = peerFactory.createLocalMediaStream("102");
                    if (audioEnabled) {
                        AudioTrack track = localAudioTrack;
                        if (track != null) {
                            // Under push-to-talk, the microphone goes into the stream switched
                            // off.
                            if (pttMic) {
                                track.setEnabled(false);
                            }
                            localStream.addTrack(localAudioTrack);
                        }
                    }
                    if (!directMode && videoEnabled) {
                        VideoTrack track = localVideoTrack;
                        if (track != null) {
                            localStream.addTrack(track);
                        }
                    }
                    localPeer.addStream(localStream);
                    // The LAN quality and bitrate preferences apply only to a camera-side sender,
                    // and both return early outside callMode 3.
                    if (!directMode) {
                        applyVideoQualityPolicy(localPeer, connectionId);
                        applyVideoBitrate(localPeer, connectionId, false);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "BVR-PTT addStreamToLocalPeer failed", e);
        }
    }

    public final synchronized boolean setMicEnabled(boolean enabled) {
        AudioTrack track = localAudioTrack;
        // Acts only under push-to-talk; otherwise the track is not touched and false is returned.
        if (track != null && isPttActive()) {
            // Turning the microphone on succeeds only while isMicLive holds, so a request before
            // ICE connects leaves it off and returns false.
            boolean live = enabled && isMicLive();
            try {
                track.setEnabled(live);
                return live;
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "BVR-PTT microphone toggle failed", e);
                return false;
            }
        }
        return false;
    }

    public final void applyVideoQualityPolicy(PeerConnection peer,
                                               final long id) {
        // Applies only to the camera side's video sender, in callMode 3.
        if (peer == null || directMode || !videoEnabled
                || localVideoTrack == null
                || callMode != 3) return;
        // A stale id or a replaced peer means this call belongs to an older connection.
        if (connectionClosing || id != connectionId || localPeer != peer) return;
        String mode = getQualityMode();
        // Skipped when this mode has already been applied to this connection.
        if (lastQualityConnId == id
                && mode.equals(lastQualityMode)) return;
        try {
            // Only the sender carrying localVideoTrack is changed, and the method stops after that
            // sender.
            for (RtpSender sender : peer.getSenders()) {
                if (sender == null || sender.track() == null
                        || !"video".equals(sender.track().kind())
                        || !localVideoTrack.id().equals(
                        sender.track().id())) continue;
                RtpParameters parameters = sender.getParameters();
                if (parameters == null) return;
                // hd keeps the resolution under load, while auto balances resolution against frame
                // rate.
                RtpParameters.DegradationPreference preference =
                        "hd".equals(mode)
                                ? RtpParameters.DegradationPreference
                                .MAINTAIN_RESOLUTION
                                : RtpParameters.DegradationPreference.BALANCED;
                parameters.degradationPreference = preference;
                // The markers are recorded only when the sender accepts, so a rejected preference
                // is retried on the next call.
                if (sender.setParameters(parameters)) {
                    lastQualityConnId = id;
                    lastQualityMode = mode;
                    Objects.toString(preference);
                } else {
                    Log.w("BVR-VIDEO-QUALITY",
                            "LAN sender rejected degradationPreference="
                                    + preference
                                    + "; native adaptation remains active");
                }
                return;
            }
        } catch (Throwable e) {
            Log.w("BVR-VIDEO-QUALITY", "LAN sender policy unsupported", e);
        }
    }

    // =========================================================================
    // Codec compatibility
    // =========================================================================

    /**
     * Applies the local description; in LAN mode with hardware H264 the video
     * m-line is reordered so H264 (baseline/main preferred) and its RTX come first.
     */
    public final void setLocalDescription(SessionDescription description) {
        // Without a peer or a description, nothing happens.
        if (localPeer == null || description == null) return;
        SessionDescription applied = description;
        // The SDP is rewritten only in callMode 3 with hardware H264, and only for offers and
        // answers.
        if (description.description != null && callMode == 3 && h264HardwareSupported
                && (description.type == SessionDescription.Type.OFFER
                || description.type == SessionDescription.Type.ANSWER)) {
            String original = description.description;
            if (original != null && !original.isEmpty()) {
                // The -1 limit keeps trailing empty strings, so a final line break survives the
                // rebuild.
                String[] lines = original.split("\\r?\\n", -1);
                int videoStart = -1;
                // The video section runs from its m=video line up to the next m= line or the end
                // of the SDP.
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].startsWith("m=video ")) {
                        videoStart = i;
                        break;
                    }
                }
                if (videoStart >= 0) {
                    int videoEnd = lines.length;
                    for (int i = videoStart + 1; i < lines.length; i++) {
                        if (lines[i].startsWith("m=")) {
                            videoEnd = i;
                            break;
                        }
                    }

                    // The m-line holds m=video, the port, the protocol and then the payload types.
                    // More than four fields means at least two payloads, the only case where
                    // reordering can change anything.
                    String[] mParts = lines[videoStart].trim().split(" +");
                    if (mParts.length > 4) {
                        HashMap<String, String> rtpMap = new HashMap<>();
                        HashMap<String, String> fmtpMap = new HashMap<>();
                        for (int i = videoStart + 1; i < videoEnd; i++) {
                            String line = lines[i];
                            // a=rtpmap:97 rtx/90000 maps payload 97 to rtx. The length checks make
                            // sure the payload number is not empty.
                            if (line.startsWith("a=rtpmap:")) {
                                int space = line.indexOf(' ');
                                if (space > 9) {
                                    String payload = line.substring(9, space).trim();
                                    String codec = line.substring(space + 1).trim()
                                            .split("[/ ]", 2)[0];
                                    rtpMap.put(payload, codec);
                                }
                            } else if (line.startsWith("a=fmtp:")) {
                                // fmtp parameters are lowercased for the case-insensitive matches
                                // below.
                                int space = line.indexOf(' ');
                                if (space > 7) {
                                    String payload = line.substring(7, space).trim();
                                    fmtpMap.put(payload,
                                            line.substring(space + 1).toLowerCase(Locale.US));
                                }
                            }
                        }

                        String primaryH264 = null;
                        // Scans the payload types from index 3 on. A profile-level-id starting
                        // with 42 or 4d, or no fmtp line at all, settles the choice at once.
                        for (int i = 3; i < mParts.length; i++) {
                            if ("H264".equalsIgnoreCase(rtpMap.get(mParts[i]))) {
                                if (primaryH264 == null) primaryH264 = mParts[i];
                                String fmtp = fmtpMap.get(mParts[i]);
                                // Baseline or main profile is preferred; otherwise the first H264 payload is used.
                                if (fmtp == null || fmtp.isEmpty()
                                        || fmtp.matches(
                                        ".*profile-level-id=(42[0-9a-f]{4}|4d[0-9a-f]{4}).*")) {
                                    primaryH264 = mParts[i];
                                    break;
                                }
                            }
                        }
                        if (primaryH264 != null) {
                            // New order: the chosen H264 payload, then its RTX payloads (apt
                            // pointing at it), then every payload in its former order, with
                            // LinkedHashSet dropping repeats. For 96 VP8, 97 rtx apt=96, 102 H264
                            // 640c1f, 103 rtx apt=102, 125 H264 42e01f and 107 rtx apt=125, the
                            // result is 125 107 96 97 102 103.
                            LinkedHashSet<String> ordered = new LinkedHashSet<>();
                            ordered.add(primaryH264);
                            for (int i = 3; i < mParts.length; i++) {
                                String payload = mParts[i];
                                if ("rtx".equalsIgnoreCase(rtpMap.get(payload))) {
                                    String fmtp = fmtpMap.get(payload);
                                    // apt has to match as a whole parameter value, so a primary of
                                    // 12 does not match apt=125.
                                    if (fmtp != null && Pattern.compile(
                                            "(?:^|[;\\s])apt=" +
                                                    Pattern.quote(primaryH264) +
                                                    "(?:$|[;\\s])").matcher(fmtp).find()) {
                                        ordered.add(payload);
                                    }
                                }
                            }
                            for (int i = 3; i < mParts.length; i++) {
                                ordered.add(mParts[i]);
                            }

                            StringBuilder rebuilt = new StringBuilder(mParts[0]);
                            rebuilt.append(' ').append(mParts[1]).append(' ').append(mParts[2]);
                            for (String payload : ordered) rebuilt.append(' ').append(payload);

                            // The lines are rebuilt only when the m-line changed, joined with the
                            // SDP's own line ending: CRLF if it appears anywhere, otherwise LF.
                            if (!lines[videoStart].equals(rebuilt.toString())) {
                                lines[videoStart] = rebuilt.toString();
                                String eol = original.contains("\r\n") ? "\r\n" : "\n";
                                StringBuilder mungedSdp = new StringBuilder(original.length() + 16);
                                for (int i = 0; i < lines.length; i++) {
                                    if (i != 0) mungedSdp.append(eol);
                                    mungedSdp.append(lines[i]);
                                }
                                original = mungedSdp.toString();
                            }
                        }
                    }
                }
            }
            Objects.toString(description.type);
            // A new SessionDescription is made only when the text changed; otherwise the given one
            // is applied as it is.
            if (!description.description.equals(original)) {
                applied = new SessionDescription(description.type, original);
            }
        }
        // LocalDescriptionObserver receives the description that was actually applied.
        localPeer.setLocalDescription(new LocalDescriptionObserver(this, applied), applied);
    }

    public final PeerConnectionFactory buildPeerFactory(PeerConnectionFactory.Options options,
                                                        VideoEncoderFactory encoderFactory,
                                                        VideoDecoderFactory decoderFactory) {
        // The shared audio device module is used when it exists; otherwise the builder gets none.
        PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder().setOptions(options)
                .setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory);
        JavaAudioDeviceModule module = audioDeviceModule;
        if (module != null) {
            builder.setAudioDeviceModule(module);
        }
        return builder.createPeerConnectionFactory();
    }

    /** Returns the selected camera if it faces back, otherwise the first back-facing camera. */
    public final String findBackCameraId(CameraManager cameraManager)
            throws CameraAccessException {
        // The selected camera wins if it faces back. An unknown id throws IllegalArgumentException
        // and falls through to the scan.
        if (cameraId != null) {
            try {
                CameraCharacteristics selected =
                        cameraManager.getCameraCharacteristics(cameraId);
                Integer selectedFacing =
                        selected.get(CameraCharacteristics.LENS_FACING);
                if (selectedFacing != null && selectedFacing ==
                        CameraCharacteristics.LENS_FACING_BACK)
                    return cameraId;
            } catch (IllegalArgumentException ignored) {}
        }

        // Otherwise the first back-facing id in the camera service's list is returned, or null
        // when there is none. CameraAccessException propagates to the caller.
        for (String candidateCameraId : cameraManager.getCameraIdList()) {
            CameraCharacteristics characteristics =
                    cameraManager.getCameraCharacteristics(candidateCameraId);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)
                return candidateCameraId;
        }
        return null;
    }

    /** Allocates the receive buffer for an announced incoming file (at most 64 MiB). */
    public final void beginIncomingFile(String sizeText, boolean toBufferA) {
        // A non-numeric size throws NumberFormatException, which readIncomingMessage catches
        // before resetting.
        int size = Integer.parseInt(sizeText);
        // Sizes from 1 to 67108864 bytes (64 MiB) are accepted. The buffer is allocated at exactly
        // that size and the other buffer is dropped.
        if (size > 0 && size <= 67108864) {
            incomingFileSize = size;
            incomingFileOffset = 0;
            incomingFileActive = true;
            incomingUsesBufferA = toBufferA;
            if (toBufferA) {
                incomingBufferA = new byte[size];
                incomingBufferB = null;
                return;
            }
            incomingBufferB = new byte[size];
            incomingBufferA = null;
            return;
        }
        throw new IllegalArgumentException("Invalid incoming file size " + size);
    }

    public final synchronized void disableTorch() {
        // Acts only when torch state is recorded. The state is cleared before the camera call, so
        // a failing call is not retried.
        if (!torchOn) return;
        String torchId = torchCameraId;
        if (torchId == null) return;
        torchOn = false;
        torchCameraId = null;
        try {
            Context context = resolveContext();
            if (context == null) {
                return;
            }
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager != null) {
                cameraManager.setTorchMode(torchId, false);
            }
        } catch (Throwable e) {
            Log.w("BVR-BABY-CAMERA", "Torch OFF could not be applied on camera " + torchId, e);
        }
    }

    public final boolean startLocalRecording(boolean requireAudio) {
        synchronized (recorderLock) {
            // A recording already in progress counts as success.
            if (localRecorder != null) {
                return true;
            }
            if (localVideoTrack != null && rootEgl != null) {
                boolean withAudio = audioEnabled && audioDeviceModule != null;
                // With requireAudio, a recording without microphone audio is refused.
                if (requireAudio && !withAudio) {
                    Log.e("BVRUltimateTAG", "BVR_SECURITY_RECORD start refused: microphone audio not ready");
                    return false;
                }
                try {
                    VideoFileRenderer preRoll = preRollRecorder;
                    // A ready pre-roll recorder is already a sink on the track, so it becomes
                    // localRecorder without another addSink; one that is not ready is released and
                    // a plain recorder is built.
                    if (preRoll != null) {
                        // Promote the pre-roll recorder so the buffered seconds are kept.
                        if (preRoll.isReady()) {
                            preRollRecorder = null;
                            localRecorder = preRoll;
                            return true;
                        }
                        releaseLocalPreRollRecorder();
                    }
                    // Plain recorders get 0 pre-roll seconds.
                    VideoFileRenderer recorder = new VideoFileRenderer(rootEgl.getEglBaseContext(), withAudio, 0);
                    localVideoTrack.addSink(recorder);
                    localRecorder = recorder;
                    return true;
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "BVR_SECURITY_RECORD start failure", e);
                    return false;
                }
            }
            Log.e("BVRUltimateTAG", "BVR_SECURITY_RECORD start failed: no camera video track / EGL");
            return false;
        }
    }

    public final boolean initRenderer(SurfaceViewRenderer renderer) {
        // Refuses during teardown or without EGL. Renderers already in attachedRenderers are
        // reported ready without a second init.
        if (renderer == null || rootEgl == null || closing) return false;
        if (attachedRenderers.contains(renderer)) return true;
        try {
            // Aspect-fit scaling with the hardware scaler, placed as a media overlay above the
            // other surface views.
            renderer.init(rootEgl.getEglBaseContext(), null);
            renderer.setScalingType(
                    RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            renderer.setEnableHardwareScaler(true);
            renderer.setZOrderMediaOverlay(true);
            attachedRenderers.add(renderer);
            return true;
        } catch (Throwable e) {
            // A failed renderer only disables display; the call keeps running.
            Log.w("BVR-UI",
                    "Renderer init failed; keeping media session alive", e);
            return false;
        }
    }

    public final void clearCallState() {
        // Resets the connection monitoring state and cancels the pending timeout. Both hangUp and
        // releaseResources call it.
        negotiationRound = 0;
        lowQualityChecks = 0;
        stalledChecks = 0;
        connectedSince = 0L;
        monitoredPeer = null;
        lastRecoveryConnId = -1L;
        PendingTimeout timeout = pendingTimeout;
        pendingTimeout = null;
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
        }
    }

    public final boolean stopLocalRecording(RecordingCallback callback) {
        synchronized (recorderLock) {
            VideoFileRenderer recorder = localRecorder;
            // The field is cleared first, so isRecording reports false at once.
            if (recorder != null) {
                localRecorder = null;
                if (callback != null) {
                    // The caller's callback is wrapped and attached before release() is called on
                    // the recorder.
                    recorder.completionListener = new RecordingCallbackAdapter(callback);
                }
                try {
                    VideoTrack track = localVideoTrack;
                    if (track != null) {
                        track.removeSink(recorder);
                    }
                } catch (Throwable e) {
                    Log.w("BVRUltimateTAG", "BVR_SECURITY_RECORD removeSink failed", e);
                }
                try {
                    recorder.release();
                    // Pre-roll starts again once the real recording has ended.
                    ensureLocalPreRollRecorder();
                    return true;
                } catch (Throwable e) {
                    Log.e("BVRUltimateTAG", "BVR_SECURITY_RECORD stop failure", e);
                    if (callback != null) {
                        // If release throws, the callback hears of a failure, with a null result.
                        callback.onFinished(null, false);
                    }
                    return false;
                }
            }
        }
        // false when no recording was running.
        return false;
    }

    /** True within 15 seconds after the connection was established. */
    public final boolean isRecentlyConnected() {
        // With connectedSince 100000 and now 110000, elapsed is 10000 ms, within 15000, so the
        // result is true. 0 means never connected and gives false, and so does a negative elapsed
        // time.
        long elapsed = SystemClock.elapsedRealtime() - connectedSince;
        return connectedSince > 0L && elapsed >= 0L && elapsed <= 15000L;
    }

    /** Routes call audio to the loudspeaker on the camera side. */
    public final void routeAudioToSpeaker() {
        // Only on the camera side, when incoming audio is not blocked and outside callMode 2.
        if (directMode || blockIncomingAudio || callMode == 2) return;
        Context context = resolveContext();
        if (context == null) return;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Before API 31 the speakerphone switch is used; from API 31 on, the communication
                // device API.
                if (Build.VERSION.SDK_INT < 31) {
                    audioManager.setSpeakerphoneOn(true);
                    return;
                }
                AudioDeviceInfo communicationDevice = audioManager.getCommunicationDevice();
                // A headset or other external device that is already chosen is kept. Only no
                // device, the earpiece or the speaker leads to selecting the built-in speaker.
                if (communicationDevice == null
                        || communicationDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                        || communicationDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                    for (AudioDeviceInfo info : audioManager.getAvailableCommunicationDevices()) {
                        if (info.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                            audioManager.setCommunicationDevice(info);
                            return;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("BVRUltimateTAG", "BVR-PTT could not choose camera speaker", e);
        }
    }

    /**
     * Frame rotation plus the configured camera offset; without a stored offset a
     * landscape buffer on a portrait device is turned by 90 degrees.
     */
    public final int compensatedRotation(VideoFrame frame) {
        // Brought into 0..359; the directMode side returns it unchanged.
        int rotation = (frame.getRotation() % 360 + 360) % 360;
        if (directMode) {
            return rotation;
        }
        int offset;
        try {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                // -1 means no stored offset, and so does a value of the wrong type.
                offset = preferences.getInt("bvr_webrtc_camera_rotation_offset_v1", -1);
            } else {
                offset = -1;
            }
        } catch (ClassCastException e) {
            offset = -1;
        }
        if (offset == -1) {
            offset = 0;
            try {
                Context context = resolveContext();
                // Automatic offset: an unrotated landscape buffer on a device in portrait
                // (orientation 1) gets 90. A 1280x720 frame at rotation 0 therefore becomes 90,
                // and a stored offset of 180 on a frame at 90 gives 270.
                if (context != null && rotation == 0 && frame.getBuffer().getWidth() > frame.getBuffer().getHeight()
                        && context.getResources().getConfiguration().orientation == 1) {
                    offset = 90;
                }
            } catch (RuntimeException ignored) {}
        }
        int accepted = (rotation + offset) % 360;
        // lastRotation keeps the latest result so that a change can be noticed.
        if (accepted != lastRotation) {
            lastRotation = accepted;
            frame.getBuffer().getWidth();
            frame.getBuffer().getHeight();
        }
        return accepted;
    }

    public final void deliverRotatedFrame(VideoSink sink,
                                          VideoFrame sourceFrame) {
        int rotation = compensatedRotation(sourceFrame);
        // When the rotation is unchanged, the frame passes through as it is.
        if (rotation == sourceFrame.getRotation()) {
            sink.onFrame(sourceFrame);
            return;
        }
        // Retained because releasing the new frame releases the buffer. The finally block balances
        // this retain whether or not the sink throws, or releases the buffer directly if the frame
        // was never built.
        sourceFrame.getBuffer().retain();
        VideoFrame compensated = null;
        try {
            // Same pixel buffer and timestamp; only the rotation metadata changes.
            compensated = new VideoFrame(sourceFrame.getBuffer(),
                    rotation, sourceFrame.getTimestampNs());
            sink.onFrame(compensated);
        } finally {
            if (compensated != null) compensated.release();
            else sourceFrame.getBuffer().release();
        }
    }

    public final void onDetectionFrame(VideoFrame frame) {
        // Acts only after a detection request, on the camera side, in callMode 1.
        if (!detectionRequested.get() || directMode
                || callMode != 1) return;
        // Only one audio detection task at a time. The request is consumed only after a task slot
        // is claimed, so a busy check leaves it for a later frame.
        if (!audioDetecting.compareAndSet(false, true)) return;
        detectionRequested.set(false);
        // The label is read now, so the task uses the label current when this frame arrived.
        String label = soundEventLabel.get();
        // Retained for the task on the motion executor. On rejection it is released and the busy
        // flag cleared.
        frame.retain();
        try {
            getMotionExecutor().execute(
                    new AudioDetectionTask(this, frame, label));
        } catch (Throwable e) {
            frame.release();
            audioDetecting.set(false);
            Log.w("BVRUltimateTAG",
                    "Audio detection JPEG queue rejected", e);
        }
    }

    public final void closeDataChannels(String reason) {
        // The fields are cleared first, so concurrent senders see the change. The remote channel
        // only loses its observer; the local one is also closed and disposed.
        DataChannel remoteChannel = remoteDataChannel;
        remoteDataChannel = null;
        if (remoteChannel != null) {
            try {
                remoteChannel.unregisterObserver();
            } catch (Throwable e) {
                Log.w("BVRUltimateTAG", reason.concat(": remote DataChannel unregister failed"), e);
            }
        }
        DataChannel localChannel = localDataChannel;
        localDataChannel = null;
        if (localChannel != null) {
            try {
                localChannel.unregisterObserver();
            } catch (Throwable e) {
                Log.w("BVRUltimateTAG", reason.concat(": local DataChannel unregister failed"), e);
            }
            // Each step has its own try, so one failure does not skip the rest.
            try {
                localChannel.close();
            } catch (Throwable e) {
                Log.w("BVRUltimateTAG", reason.concat(": local DataChannel close failed"), e);
            }
            try {
                localChannel.dispose();
            } catch (Throwable e) {
                Log.w("BVRUltimateTAG", reason.concat(": local DataChannel dispose failed"), e);
            }
        }
    }

    public final synchronized void configureMotionDetection(Context context, boolean enabled, float threshold,
                                                            int frames, long cooldownMs) {
        // Inputs are clamped: a threshold of 1.5 becomes 0.99, 0 frames becomes 1, and a 200 ms
        // cooldown becomes 1000.
        motionDetectionEnabled = enabled;
        motionThreshold = Math.max(0.1F, Math.min(0.99F, threshold));
        motionFrames = Math.max(1, Math.min(8, frames));
        motionCooldownMs = Math.max(1000L, cooldownMs);
        MotionAnalyzer analyzer = motionAnalyzer;
        // Disabling shuts the analyzer down the same way releaseResources does: it is marked
        // closed, its release is queued, and its executor is shut down.
        if (!enabled) {
            motionAnalyzer = null;
            if (analyzer != null) {
                analyzer.closed = true;
                analyzer.running = false;
                try {
                    analyzer.executor.execute(() -> analyzer.release());
                } catch (RejectedExecutionException ignored) {}
                analyzer.executor.shutdown();
            }
            return;
        }
        // Enabling creates an analyzer only if none exists and a context is given; an existing
        // analyzer is kept.
        if (analyzer == null && context != null) {
            motionAnalyzer = new MotionAnalyzer(context, new MotionAnalyzerCallback(this));
        }
    }

    public final void configureSoundDetection(long minDurationMs, long cooldownMs, int sensitivity, boolean enabled) {
        // Clamps the settings: a sensitivity of 150 becomes 100, and a minimum duration of 50 ms
        // becomes 200.
        soundDetectionEnabled = enabled;
        soundSensitivity = Math.max(1, Math.min(100, sensitivity));
        soundMinDurationMs = Math.max(200L, minDurationMs);
        soundCooldownMs = Math.max(1500L, cooldownMs);
        LevelTracker stats = soundStats;
        // The level tracker restarts under its own monitor, so no earlier timing carries into the
        // new settings.
        synchronized (stats) {
            stats.firstTimestamp = 0L;
            stats.lastTimestamp = 0L;
            stats.eventTimestamp = 0L;
            stats.level = 0.0;
        }
    }

    public final void applyVideoBitrate(PeerConnection peer, final long id,
                                        boolean force) {
        // Same eligibility and staleness rules as applyVideoQualityPolicy.
        if (peer == null || directMode || !videoEnabled
                || localVideoTrack == null
                || callMode != 3) return;
        if (connectionClosing || id != connectionId || localPeer != peer) return;
        // Unless forced, the limits are set once per connection.
        if (!force && lastLocalRestartId == id) return;
        try {
            int minimum;
            int start;
            int maximum;
            // In bits per second: hd runs from 250 kbps to 5 Mbps, starting at 2.4 Mbps; auto runs
            // from 150 kbps to 3.5 Mbps, starting at 1.6 Mbps.
            if ("hd".equals(getQualityMode())) {
                minimum = 250_000;
                start = 2_400_000;
                maximum = 5_000_000;
            } else {
                minimum = 150_000;
                start = 1_600_000;
                maximum = 3_500_000;
            }
            // Recorded only when WebRTC accepts the limits, so a rejected call is retried the next
            // time.
            if (peer.setBitrate(minimum, start, maximum)) {
                lastLocalRestartId = id;
            } else {
                Log.w("BVR-VIDEO-QUALITY",
                        "LAN bitrate preference rejected by WebRTC");
            }
        } catch (Throwable e) {
            Log.w("BVR-VIDEO-QUALITY",
                    "LAN bitrate preference unsupported", e);
        }
    }
}
