package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the stream at name to an MP4: a second player decodes into a SurfaceTexture, each frame
 * is drawn letterboxed into the H.264 encoder's input surface on the GL thread, and
 * EncoderMuxerWorker drains the encoder into the muxer.
 */
public final class RtspRecorder {
    private static final String TAG = "BVR-RTSP-Recorder";
    private static final int SURFACE_WIDTH = 1280;
    private static final int SURFACE_HEIGHT = 720;

    /** Four vertices, each x, y, u, v, as a triangle strip. */
    private static final float[] QUAD = {-1.0f, -1.0f, 0.0f, 0.0f, 1.0f, -1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    private static final String VERTEX_SHADER = "attribute vec2 aPosition;\nattribute vec2 aTexCoord;\nuniform mat4 uTexMatrix;\nuniform vec2 uCrop;\nvarying vec2 vTexCoord;\nvoid main(){ gl_Position=vec4(aPosition*uCrop,0.,1.);vTexCoord=(uTexMatrix*vec4(aTexCoord,0.,1.)).xy; }";
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES uTexture;\nvarying vec2 vTexCoord;\nvoid main(){gl_FragColor=texture2D(uTexture,vTexCoord);}";

    public final Context appContext;
    public final String name;
    public final AtomicBoolean finalizing = new AtomicBoolean(false);
    public volatile boolean encoderError;
    public volatile boolean drainFinished;
    // Set by the drain worker once the muxer has started.
    public boolean cancelled;
    public int frameCount;

    public HandlerThread glThread;
    public Handler glHandler;
    public Thread drainThread;
    public ExoPlayer player;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public MediaCodec encoder;
    public Surface encoderSurface;
    public MediaMuxer muxer;
    public File outputFile;
    public boolean stopped;

    public int videoWidth = SURFACE_WIDTH;
    public int videoHeight = SURFACE_HEIGHT;
    public int surfaceWidth = SURFACE_WIDTH;
    public int surfaceHeight = SURFACE_HEIGHT;
    // Nanoseconds; -1 means unset.
    public long firstPtsUs = -1L;
    public long lastPtsUs = -1L;

    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglPbufferSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface eglWindowSurface = EGL14.EGL_NO_SURFACE;
    public int programId;
    public int textureId;
    public int posLocation;
    public int uvLocation;
    public int texLocation;
    public int texMatrixLocation;
    public int cropLocation;
    public final float[] texMatrix = new float[16];
    public final FloatBuffer vertexBuffer;

    public RtspRecorder(Context context, String url) {
        this.appContext = context.getApplicationContext();
        this.name = url;
        this.vertexBuffer = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(QUAD).position(0);
    }

    /** Starts the GL thread; setup and playback run there in RtspStartTask. */
    public final void startRecording() {
        glThread = new HandlerThread("BVR-RTSP-Recorder-GL");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(new RtspStartTask(this));
    }

    /** Finalizes the clip on the GL thread, then lets that thread end. */
    public final void shutdown() {
        finalizing.set(true);
        Handler handler = glHandler;
        HandlerThread thread = glThread;
        if (handler != null) {
            handler.post(this::stopRecording);
        }
        if (thread != null) {
            thread.quitSafely();
        }
    }

    public final void createOutputFile() throws IOException {
        File dir = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "RTSP");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        outputFile = new File(dir, "RTSP-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".mp4");
        muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public final void startEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, surfaceWidth, surfaceHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 4000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoderSurface = encoder.createInputSurface();
        encoder.start();
        drainThread = new Thread(new EncoderMuxerWorker(this), "BVR-RTSP-Recorder-Drain");
        drainThread.start();
    }

    /** Runs on the GL thread: EGL context, encoder window surface, program and input texture. */
    public final void initGl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new IllegalStateException("No EGL display");
        }
        // EGL_RECORDABLE_ANDROID (0x3142) lets the config feed the encoder surface.
        int[] configAttribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, 0x3142, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            throw new IllegalStateException("No recordable EGL config");
        }
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglPbufferSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        eglWindowSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], encoderSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (eglContext == EGL14.EGL_NO_CONTEXT || eglPbufferSurface == EGL14.EGL_NO_SURFACE || eglWindowSurface == EGL14.EGL_NO_SURFACE
                || !EGL14.eglMakeCurrent(eglDisplay, eglPbufferSurface, eglPbufferSurface, eglContext)) {
            throw new IllegalStateException("Cannot create recording GLES context");
        }
        int vs = RtspHeadlessRenderer.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fs = RtspHeadlessRenderer.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vs);
        GLES20.glAttachShader(programId, fs);
        GLES20.glLinkProgram(programId);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException("Recording program: " + GLES20.glGetProgramInfoLog(programId));
        }
        posLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        uvLocation = GLES20.glGetAttribLocation(programId, "aTexCoord");
        texLocation = GLES20.glGetUniformLocation(programId, "uTexture");
        texMatrixLocation = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        cropLocation = GLES20.glGetUniformLocation(programId, "uCrop");
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        textureId = names[0];
        GLES20.glBindTexture(36197, textureId);
        GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(new EncoderFrameListener(this), glHandler);
        surface = new Surface(surfaceTexture);
    }

    /**
     * Runs on the GL thread. Stops the player, ends the encoder stream, waits for the drain worker
     * and frees GL; a clip with an error or without frames is deleted, a good one is scanned.
     */
    public final void stopRecording() {
        if (stopped) {
            return;
        }
        stopped = true;
        finalizing.set(true);
        if (player != null) {
            try {
                player.release();
            } catch (Throwable t) {
                Log.w(TAG, "RTSP recording player release", t);
            }
            player = null;
        }
        if (encoder != null) {
            try {
                encoder.signalEndOfInputStream();
            } catch (Throwable t) {
                encoderError = true;
            }
            if (drainThread != null) {
                try {
                    drainThread.join(5000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            try {
                encoder.stop();
            } catch (Throwable ignored) {
            }
            encoder.release();
            encoder = null;
        } else if (muxer != null) {
            // The drain worker never ran, so the muxer was never started.
            muxer.release();
            muxer = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            if (programId != 0) {
                GLES20.glDeleteProgram(programId);
            }
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglWindowSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglWindowSurface);
            }
            if (eglPbufferSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglPbufferSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglPbufferSurface = EGL14.EGL_NO_SURFACE;
        eglWindowSurface = EGL14.EGL_NO_SURFACE;
        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }
        if (outputFile != null) {
            if (encoderError || frameCount == 0) {
                Log.w(TAG, "RTSP recording discarded: error=" + encoderError + " frames=" + frameCount);
                outputFile.delete();
            } else {
                MediaScannerConnection.scanFile(appContext, new String[]{outputFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            }
        }
    }
}
