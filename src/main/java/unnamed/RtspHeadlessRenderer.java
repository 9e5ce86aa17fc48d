/*
 * Renders an RTSP stream offscreen. start picks the output size from the aspect preference,
 * allocates an RGBA pixel buffer, can create and preload an object detector, and starts a GL
 * handler thread that runs RtspStartRunnable. initEgl builds a pbuffer-backed GLES2 context, an
 * external OES texture wrapped in a SurfaceTexture, a shader program that samples that texture
 * through a texture matrix, and an RGBA output texture attached to a framebuffer. stop posts
 * release at the front of the GL queue, so GL and EGL objects are freed on the thread that owns
 * the context. The running flag pairs each start with one stop.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RtspHeadlessRenderer {
    /**
     * Removed from the GL handler in release, so it cannot run after teardown.
     */
    public final Runnable cleanupTask;
    /**
     * Four vertices with x, y, u and v interleaved, covering clip space from -1 to 1 with texture
     * coordinates from 0 to 1, ordered bottom-left, bottom-right, top-left, top-right.
     */
    public static final float[] QUAD_VERTICES = {-1.0f, -1.0f, 0.0f, 0.0f, 1.0f, -1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    public final String url;
    public final RtspSettings settings;
    public final boolean autoStart;
    public final boolean mlEnabled;
    public final boolean enableRecord;
    public final boolean continuous;
    public final FrameSaver frameSaver;
    public final Context context;
    public RtspPlayer recorder;
    /**
     * Flips false to true in start and true to false in stop, so repeated calls in the same state
     * return at once.
     */
    public final AtomicBoolean running;
    public TfObjectDetector mlProcessor;
    public HandlerThread glThread;
    public Handler glHandler;
    public EGLDisplay display;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public SurfaceTexture surfaceTexture;
    /**
     * A value of 0 means not created; release deletes only the ids that are not 0.
     */
    public int textureId;
    public int outputTextureId;
    public int framebufferId;
    public int programId;
    public int positionLoc;
    public int texCoordLoc;
    public int textureLoc;
    public int texMatrixLoc;
    /**
     * A 4x4 matrix in 16 floats, bound to the uTexMatrix uniform.
     */
    public final float[] texMatrix;
    /**
     * Sized in start to width times height times 4 bytes of RGBA.
     */
    public ByteBuffer pixelBuffer;
    /**
     * Held as short, which is ample for the sizes start picks, at most 640.
     */
    public short width;
    public short height;
    public boolean frameAvailable;
    public int frameCount;
    public long startNanos;
    public long lastFrameNanos;
    public long frameCounterNanos;
    public long firstPresentationNanos;
    public long lastPresentationNanos;
    public long presentationCount;

    public static int compileShader(int shaderType, String shaderSource) {
        // Returns 0 on failure after logging the info log and deleting the shader, so callers must
        // treat 0 as failed.
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        // 35713 is GL_COMPILE_STATUS; 0 means the compile failed.
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        if (status[0] != 0) {
            return shader;
        }
        String log = GLES20.glGetShaderInfoLog(shader);
        GLES20.glDeleteShader(shader);
        Logger6.warn(StringFormatter2.format("Headless shader: ", log));
        return 0;
    }

    public final void initEgl() {
        // Display 0 is EGL_DEFAULT_DISPLAY.
        this.display = EGL14.eglGetDisplay(0);
        if (this.display == EGL14.EGL_NO_DISPLAY) {
            Logger6.warn("No EGL display");
            // Each early return leaves the later fields at their defaults; release checks each of
            // them before freeing it.
            return;
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(this.display, version, 0, version, 1)) {
            Logger6.warn("eglInitialize failed");
            return;
        }
        // Asks for 8 bits each of red, green, blue and alpha, an ES2-renderable config (12352 set
        // to 4) and pbuffer surface support (12339 set to 1), ended by EGL_NONE.
        int[] configAttribs = new int[]{12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12339, 1, 12344};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!(EGL14.eglChooseConfig(this.display, configAttribs, 0, configs, 0, 1, numConfigs, 0) && numConfigs[0] != 0)) {
            Logger6.warn("No GLES2 EGL config");
            return;
        }
        // Attribute 12440 is EGL_CONTEXT_CLIENT_VERSION, set to 2 for GLES2.
        this.eglContext = EGL14.eglCreateContext(this.display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{12440, 2, 12344}, 0);
        // The pbuffer is sized from the current width and height (EGL_WIDTH 12375, EGL_HEIGHT
        // 12374), so those must be set before this runs.
        this.eglSurface = EGL14.eglCreatePbufferSurface(this.display, configs[0], new int[]{12375, this.width, 12374, this.height, 12344}, 0);
        // The context must be current before any GLES20 call below, or those calls have no target.
        if (this.eglContext == EGL14.EGL_NO_CONTEXT || this.eglSurface == EGL14.EGL_NO_SURFACE || !EGL14.eglMakeCurrent(this.display, this.eglSurface, this.eglSurface, this.eglContext)) {
            Logger6.warn("Cannot create headless GLES context");
            return;
        }
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        this.textureId = names[0];
        // 36197 is GL_TEXTURE_EXTERNAL_OES: linear min and mag filtering, clamped to the edge on
        // both axes.
        GLES20.glBindTexture(36197, this.textureId);
        GLES20.glTexParameteri(36197, 10241, 9729);
        GLES20.glTexParameteri(36197, 10240, 9729);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        // The SurfaceTexture feeds its frames into textureId, at the same size as the pbuffer.
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setDefaultBufferSize(this.width, this.height);
        int vs = RtspHeadlessRenderer.compileShader(35633, "attribute vec2 aPosition;\nattribute vec2 aTexCoord;\nuniform mat4 uTexMatrix;\nvarying vec2 vTexCoord;\nvoid main(){ gl_Position=vec4(aPosition,0.,1.);vTexCoord=(uTexMatrix*vec4(aTexCoord,0.,1.)).xy; }");
        int fs = RtspHeadlessRenderer.compileShader(35632, "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES uTexture;\nvarying vec2 vTexCoord;\nvoid main(){gl_FragColor=texture2D(uTexture,vTexCoord);}");
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // Deleting after the link only marks the shaders; they are freed along with the program.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] linkStatus = new int[1];
        // 35714 is GL_LINK_STATUS.
        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
        if (linkStatus[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            Logger6.warn(StringFormatter2.format("Headless program: ", log));
            return;
        }
        this.programId = program;
        this.positionLoc = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.texCoordLoc = GLES20.glGetAttribLocation(this.programId, "aTexCoord");
        this.textureLoc = GLES20.glGetUniformLocation(this.programId, "uTexture");
        this.texMatrixLoc = GLES20.glGetUniformLocation(this.programId, "uTexMatrix");
        // The names array is reused for each new id, so each id is copied to its field straight
        // away.
        GLES20.glGenTextures(1, names, 0);
        this.outputTextureId = names[0];
        GLES20.glBindTexture(3553, this.outputTextureId);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        // Allocates empty RGBA storage with unsigned bytes for the output texture (GL_TEXTURE_2D,
        // 3553); data null leaves its contents undefined.
        GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
        GLES20.glGenFramebuffers(1, names, 0);
        this.framebufferId = names[0];
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        // The output texture becomes color attachment 0 of the framebuffer; 36053 is
        // GL_FRAMEBUFFER_COMPLETE.
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.outputTextureId, 0);
        if (GLES20.glCheckFramebufferStatus(36160) != 36053) {
            Logger6.warn("Headless FBO incomplete");
            return;
        }
        // Restores the default framebuffer once the FBO is complete.
        GLES20.glBindFramebuffer(36160, 0);
    }

    public final void release() {
        // Cleared first, so anything that checks running stops while teardown proceeds.
        this.running.set(false);
        if (this.glHandler != null) {
            this.glHandler.removeCallbacks(this.cleanupTask);
        }
        if (this.recorder != null) {
            try {
                // The recorder is stopped before it is released; each failure is logged and
                // teardown continues.
                this.recorder.stopRecorder();
            } catch (Throwable t) {
                Log.e("BVR-RtspHeadless", "RTSP recording finalization failed at shutdown", t);
            }
            this.frameAvailable = false;
            if (this.continuous) {
                // Pending frames are flushed only in continuous mode.
                this.frameSaver.flush();
            }
            try {
                this.recorder.release();
            } catch (Throwable t) {
                Log.w("BVR-RtspHeadless", "RTSP release", t);
            }
            this.recorder = null;
        }
        if (this.surfaceTexture != null) {
            try {
                // The listener is detached before release, so no frame callback arrives on a
                // released texture.
                this.surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener)null);
                this.surfaceTexture.release();
            } catch (Throwable throwable) {
            }
            this.surfaceTexture = null;
        }
        // GL deletes need the context current on this thread; stop posts release to the GL handler
        // for that reason.
        if (this.display != EGL14.EGL_NO_DISPLAY) {
            if (this.programId != 0) {
                GLES20.glDeleteProgram(this.programId);
            }
            int[] names = new int[1];
            if (this.framebufferId != 0) {
                names[0] = this.framebufferId;
                GLES20.glDeleteFramebuffers(1, names, 0);
            }
            if (this.outputTextureId != 0) {
                names[0] = this.outputTextureId;
                GLES20.glDeleteTextures(1, names, 0);
            }
            if (this.textureId != 0) {
                names[0] = this.textureId;
                GLES20.glDeleteTextures(1, names, 0);
            }
            // The context is unbound before the surface and context are destroyed.
            EGL14.eglMakeCurrent(this.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (this.eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(this.display, this.eglSurface);
            }
            if (this.eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(this.display, this.eglContext);
            }
            EGL14.eglTerminate(this.display);
        }
        // Reset to the sentinels, so a second release skips the whole EGL block.
        this.display = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        if (this.mlProcessor != null) {
            TfObjectDetector proc = this.mlProcessor;
            // The detector is marked closed and its executor shut down here; the rest of the close
            // runs on its own thread, not the GL thread.
            proc.closed = true;
            proc.executor.shutdown();
            new Thread(new MlCloseTask(proc), "BVR-RTSP-ML-Close").start();
            this.mlProcessor = null;
        }
        if (this.glThread != null) {
            // quitSafely lets messages already due run before the looper stops.
            this.glThread.quitSafely();
            this.glThread = null;
        }
        this.glHandler = null;
    }

    public final void start() {
        // A second start while running does nothing.
        if (!this.running.compareAndSet(false, true)) {
            return;
        }
        SharedPreferences prefs = PreferencesHelper.get(this.context);
        // Starting from 640x360, 4:3 gives 640x480, 3:2 gives 640x426, 1:1 gives 640x640 and 9:16
        // gives 360x640. 16:9 and unknown values keep 640x360. Each start begins again from 640x360.
        String aspect = prefs.getString("pref_rtsp_video_aspect", "16:9");
        // Only the dimensions named by each aspect are changed; the rest keep 640x360.
        this.width = 640;
        this.height = 360;
        if ("4:3".equals(aspect)) {
            this.height = 480;
        } else if ("3:2".equals(aspect)) {
            this.height = 426;
        } else if ("1:1".equals(aspect)) {
            this.height = 640;
        } else if ("9:16".equals(aspect)) {
            this.width = 360;
            this.height = 640;
        }
        // Four bytes per pixel: 640x360 gives 921600 bytes, and 9:16 (360x640) gives the same.
        this.pixelBuffer = ByteBuffer.allocateDirect(this.width * this.height * 4).order(ByteOrder.nativeOrder());
        if (this.mlEnabled) {
            TfObjectDetector personProc;
            // Without settings, the detector looks for persons only and has no result listener.
            if (this.settings == null) {
                personProc = new TfObjectDetector(this.context, this.enableRecord, true, false, false, null);
            } else {
                personProc = new TfObjectDetector(this.context, this.enableRecord, this.settings.detectPersons, this.settings.detectVehicles, this.settings.detectAnimals, new MlResultListener(this));
            }
            this.mlProcessor = personProc;
            BackgroundPersonModelTask preloadTask = new BackgroundPersonModelTask(this.mlProcessor);
            // The model preload is queued on the detector's own executor, not on the GL thread.
            this.mlProcessor.executor.execute(preloadTask);
        }
        this.glThread = new HandlerThread("BVR-RTSP-Headless-GL", 10);
        this.glThread.start();
        this.glHandler = new Handler(this.glThread.getLooper());
        // The rest of startup runs on the GL thread, which will own the EGL context.
        this.glHandler.post(new RtspStartRunnable(this));
    }

    public final void stop() {
        if (!this.running.compareAndSet(true, false)) {
            return;
        }
        Handler handler = this.glHandler;
        // Front of queue, so release runs before any other queued GL work; the post fails if the
        // handler is null or its looper has quit.
        boolean submitted = handler != null && handler.postAtFrontOfQueue(this::release);
        if (!submitted) {
            Log.w("BVR-RtspHeadless", "RTSP headless render Looper not available for cleanup");
            // Without the GL thread, only the detector is closed; the GL and EGL objects are left
            // as they are.
            TfObjectDetector detector = this.mlProcessor;
            if (detector != null) {
                detector.closed = true;
                detector.executor.shutdown();
                new Thread(new MlCloseTask(detector), "BVR-RTSP-ML-Close").start();
            }
        }
    }

    /**
     * No settings here: the flags come straight from the arguments.
     */
    public RtspHeadlessRenderer(Context context, String url, boolean mlEnabled, boolean enableRecord, boolean continuous) {
        super();
        this.running = new AtomicBoolean(false);
        this.display = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.texMatrix = new float[16];
        this.width = 640;
        this.height = 360;
        this.cleanupTask = new RtspHeadlessFinalizer(this);
        // Keeps the application context, not the one passed in.
        this.context = context.getApplicationContext();
        this.url = url;
        this.mlEnabled = mlEnabled;
        this.enableRecord = enableRecord;
        this.continuous = continuous;
        this.frameSaver = new FrameSaver(this.context);
        this.settings = null;
        this.autoStart = true;
    }

    public RtspHeadlessRenderer(Context context, String url, RtspSettings settings) {
        super();
        this.running = new AtomicBoolean(false);
        this.display = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.texMatrix = new float[16];
        this.width = 640;
        this.height = 360;
        this.cleanupTask = new RtspHeadlessFinalizer(this);
        this.context = context.getApplicationContext();
        this.url = url;
        this.settings = settings;
        this.autoStart = true;
        // Detection runs if any category is set; continuous needs mode "continuous" and
        // continuousEnabled.
        this.mlEnabled = settings.detectPersons || settings.detectVehicles || settings.detectAnimals;
        this.enableRecord = settings.recordEnabled;
        this.continuous = settings.mode.equals("continuous") && settings.continuousEnabled;
        this.frameSaver = new FrameSaver(this.context);
    }
}
