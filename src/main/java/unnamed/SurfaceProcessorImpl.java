/*
 * Runs camera frames through OpenGL on a dedicated GL handler thread: each input frame is latched
 * from a SurfaceTexture, combined with an overlay texture and an alpha mask, optionally denoised
 * by a temporal night pass, and rendered to every registered output surface. Setters may be called
 * from any thread; they store volatile fields and hand the change to the GL thread through
 * runOnGlThread, while GL-side methods assert they run there. ensureGlReady must succeed before
 * input or output surfaces are accepted, and it creates the overlay SurfaceTexture whose frame
 * signals arrive on a separate texture thread. After each rendered frame, a pending still snapshot
 * is completed and, when motion is enabled, a downscaled motion snapshot may be scheduled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.selvitro.BVRUltimate.CameraX2.OverlayState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Registered as the input SurfaceTexture's frame listener on glHandler, so onFrameAvailable always
 * arrives on the GL thread.
 */
public final class SurfaceProcessorImpl implements FrameProcessor, SurfaceTexture.OnFrameAvailableListener {
    /**
     * With a zero margin, the overlay position clamp in setOverlayTransform covers the full range
     * 0 to 1.
     */
    private static final float OVERLAY_POSITION_MARGIN = 0.0f;
    /**
     * Cap on the longer side of a motion snapshot; for example, 1280x720 becomes 640x360.
     */
    private static final float SNAPSHOT_MAX_LONG_EDGE = 640.0f;
    /**
     * Minimum gap in elapsedRealtime milliseconds between two scheduled motion snapshots.
     */
    private static final long SNAPSHOT_MIN_INTERVAL_MS = 120L;
    private static final String TAG = "SurfaceProcessorImpl";
    /**
     * Delay before the OutputRetryTask posted from onOutputSurface runs.
     */
    private static final int OVERLAY_RETRY_DELAY_MS = 500;

    /**
     * Passes the vertex position through unchanged and forwards the xy of the texture coordinate
     * as vUv.
     */
    private static final String NIGHT_HISTORY_VERTEX_SHADER =
            "attribute vec4 aPosition;\nattribute vec4 aTextureCoord; varying vec2 vUv;\nvoid main(){gl_Position=aPosition;vUv=aTextureCoord.xy;}";
    /**
     * Blends the camera pixel towards the previous history pixel only when uValid is 1. delta is
     * the larger luminance change of the pixel and of its four-neighbour average (one uStep away),
     * raised to 0.4 times the RGB distance if that is larger. stable falls from 1 to 0 as delta
     * rises from 0.025 to 0.10, and dark falls from 1 to 0 as luminance rises from 0.10 to 0.50.
     * For example, a dark still pixel (luma 0.05, delta 0.01) gets stable=1 and dark=1, so it
     * takes 82% history.
     */
    private static final String NIGHT_HISTORY_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\nprecision mediump float; varying vec2 vUv;\nuniform samplerExternalOES uCamera; uniform sampler2D uHistory;\nuniform int uValid; uniform vec2 uStep;\nfloat y(vec3 c){return dot(c,vec3(0.299,0.587,0.114));}\nvoid main(){vec3 c=texture2D(uCamera,vUv).rgb;\nif(uValid==1){vec3 p=texture2D(uHistory,vUv).rgb;\nvec3 n=(texture2D(uCamera,vUv+vec2(uStep.x,0.0)).rgb\n+texture2D(uCamera,vUv-vec2(uStep.x,0.0)).rgb\n+texture2D(uCamera,vUv+vec2(0.0,uStep.y)).rgb\n+texture2D(uCamera,vUv-vec2(0.0,uStep.y)).rgb)*0.25;\nfloat delta=max(abs(y(c)-y(p)),abs(y(n)-y(p)));\ndelta=max(delta,length(c-p)*0.4);\nfloat stable=1.0-smoothstep(0.025,0.10,delta);\nfloat dark=1.0-smoothstep(0.10,0.50,y(c));\nc=mix(c,p,stable*dark*0.82);}\ngl_FragColor=vec4(c,1.0);}";

    /**
     * Cleared by resetMotionSnapshot together with lastMotionTime.
     */
    public final AtomicBoolean snapshotScheduled = new AtomicBoolean(false);
    /**
     * Gate for motion snapshots. Scheduling flips it from true to false, and
     * setMotionSnapshotReady(true) reopens it.
     */
    public final AtomicBoolean motionSnapshotIdle = new AtomicBoolean(true);

    /**
     * Checked at the end of every frame before any motion snapshot is scheduled.
     */
    public volatile boolean motionEnabled = false;

    /**
     * Thread that owns all GL state; assertGlThread compares against this handler's looper thread.
     */
    public final Handler glHandler;
    public final GlThreadPoster glThreadPoster;
    public final EglCore eglCore;
    public final GlRenderer glContext;
    /**
     * elapsedRealtime of the last scheduled motion snapshot; 0 lets the next interval check pass
     * immediately.
     */
    public volatile long lastMotionTime = 0L;
    public final HandlerThread glThread;
    /**
     * Runs on the "overlay texture updates" HandlerThread and receives the overlay
     * SurfaceTexture's frame callbacks, keeping them off the GL thread.
     */
    public final Handler textureHandler;
    /**
     * Set to true only at the end of a successful ensureGlReady and reset to false when it fails;
     * every GL-side path bails out while it is false.
     */
    public volatile boolean glReady = false;
    /**
     * Overlay size requested by setOverlaySize. ensureGlReady applies it to the renderer only when
     * overlayRequested is set.
     */
    public volatile int overlayWidth = 0;
    public volatile int overlayHeight = 0;
    public volatile boolean overlayRequested = false;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Count of frames in which at least one output was rendered; onOutputSurface also hands its
     * current value to OutputRetryTask.
     */
    public long snapshotCount = 0L;
    public volatile OverlayState overlayState;
    public volatile OverlayState pendingOverlayState;
    public volatile OverlayState secondaryOverlayState;
    public volatile OverlayState captionOverlayState;
    /**
     * Set through compareAndSet in onOutputSurface, so only one OutputRetryTask is posted while it
     * stays true.
     */
    public final AtomicBoolean overlayPostPending = new AtomicBoolean(false);
    /**
     * Identity hash that tags trace strings from this instance.
     */
    public final int processorId = System.identityHashCode(this);

    // Degrees, normalised to [-180, 180]
    public volatile float overlayRotation = 0.0f;

    /**
     * Request waiting for the next rendered frame. maybeCompletePendingSnapshotOnGlThread takes it
     * and zeroes the width and height below.
     */
    public SnapshotCallback pendingSnapshot;
    public int pendingSnapshotWidth;
    public int pendingSnapshotHeight;

    /**
     * Copy of the last per-output transform that went through the render step; snapshotFrame
     * renders with it.
     */
    public final float[] compositedTransform = new float[16];
    /**
     * Filled from the input SurfaceTexture on every frame, including frames consumed while no
     * output exists.
     */
    public final float[] inputTransform = new float[16];
    /**
     * Starts as identity (set in the constructor) and is then refreshed from the overlay
     * SurfaceTexture and copied into the renderer's viewMatrix.
     */
    public final float[] overlayTransform = new float[16];


    public Surface inputSurface;
    public Surface overlaySurface;

    /**
     * Set by createBufferAndOverlay. A call with an equal size while outputBuffer exists skips
     * reallocation.
     */
    public Size inputSize = null;
    public TextureBuffer outputBuffer = null;
    /**
     * Only changed on the GL thread; onFrameAvailable iterates over a copy.
     */
    public final ArrayList<OutputEntry> outputs = new ArrayList<>();
    /**
     * Cleared for each new input surface. While null, drawOverlay and redrawOverlayNow draw no
     * overlay, and rotateSize treats the rotation as 0.
     */
    public OutputConfig inputFormat = null;
    public SurfaceTexture inputTexture;
    public SurfaceTexture overlayTexture;

    public OverlayRenderer overlayRenderer;
    public MotionDetector motionDetector;

    /**
     * Checked at the start of most GL-side methods so that work stops once the processor is torn
     * down.
     */
    public boolean released = false;
    /**
     * Consecutive failed GL inits for an input surface. Sixty retries 16 ms apart span about one
     * second before the input is refused.
     */
    public int glRetryCount = 0;

    /**
     * Copied into the renderer's flipped flag in ensureGlReady; a flipped renderer skips the night
     * history pass.
     */
    public volatile boolean spatialOnly = false;
    public volatile float temporalBlend = 0.92f;
    /**
     * Passed to setRotation during GL init only when it is not negative.
     */
    public volatile int gammaLevel = 0;
    public final ArrayList<OutputEntry> pendingOutputs = new ArrayList<>();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Size of the current input stream, used as a fallback for output and motion snapshot sizes.
     */
    public volatile int inputWidth  = 0;
    public volatile int inputHeight = 0;
    /**
     * Size of the most recently added output, used as the last fallback when no input size is
     * known.
     */
    public volatile int lastOutputWidth  = 0;
    public volatile int lastOutputHeight = 0;

    public final AtomicReference<Float> alphaRef = new AtomicReference<>(0.0f);
    public volatile boolean overlayVisible = false;
    public volatile boolean inputReady = false;
    /**
     * Frames consumed while no output existed; drives the log throttling in onFrameAvailable.
     */
    public long waitingFrameCount = 0L;
    public long invalidOutputCount = 0L;

    /**
     * Marks that the overlay SurfaceTexture has a new frame. It is consumed by compareAndSet, so
     * each mark leads to at most one updateTexImage, and it is cleared whenever the overlay is
     * recreated or resized.
     */
    public final AtomicBoolean overlayTextureDirty = new AtomicBoolean(false);
    /**
     * Set when a MotionSnapshotTask is posted, so no second task is posted while it stays true.
     */
    public final AtomicBoolean motionInFlight = new AtomicBoolean(false);
    /**
     * Guards the four alpha mask fields below: setAlphaMask writes them from any thread, and
     * uploadAlphaMask reads them on the GL thread.
     */
    public final Object alphaLock = new Object();
    public byte[] alphaMask;
    public int alphaMaskWidth;
    public int alphaMaskHeight;
    public boolean alphaMaskPending;
    /**
     * GL texture holding the uploaded mask, with the size it was allocated at. A later mask of the
     * same size is written in place.
     */
    public int alphaTextureId = 0;
    public int alphaTextureWidth = 0;
    public int alphaTextureHeight = 0;
    /**
     * Lower bound for overlay zoom in setOverlayTransform, and the renderer's minScale at GL init.
     */
    public float overlayScale = 1.0f;
    public volatile boolean overlayInvert = false;
    public volatile float overlayX = 0.5f;
    public volatile float overlayY = 0.5f;
    public volatile float overlayZoom = 1.0f;

    public volatile boolean overlayMirror = false;

    /**
     * Normalised crop rectangle. setCrop guarantees left < right and top < bottom, and it is
     * passed to the renderer as its person blur rectangle.
     */
    public volatile float cropLeft = 0.0f, cropTop = 0.0f, cropRight = 1.0f, cropBottom = 1.0f;
    /**
     * Throttle settings. Output pacing applies only when frameRateLimited and throttleEnabled are
     * both true, and only to outputs whose targets include bit 2.
     */
    public volatile boolean frameRateLimited = false;
    public volatile int frameSkip = 1;
    public volatile int frameRate = 30;
    /**
     * GL-thread pacing state. It holds the timeline of the last delivered frame, the timestamp
     * base and the index used to rewrite output timestamps, and -1 means unset.
     */
    public long lastDeliveredTime = -1L;
    public long baseTimestamp = -1L;
    public long frameIndex = 0L;

    public volatile boolean throttleEnabled = false;
    public volatile boolean keyframeOnly = false;
    /**
     * Timestamp at which keyframe-only mode started waiting for low motion; -1 means no wait is in
     * progress.
     */
    public long pendingKeyframeTime = -1L;

    /**
     * Does no GL work. The renderer is created with processingMode (mode 3 enables the night
     * history pass in onFrameAvailable), and GL setup waits for ensureGlReady on the GL thread.
     */
    public SurfaceProcessorImpl(Handler glHandler, int processingMode) {
        this.glHandler = glHandler;
        this.glThreadPoster = new GlThreadPoster(glHandler);

        this.eglCore = EglCore.getInstance();
        this.glContext = new GlRenderer(processingMode);
        this.glThread = new HandlerThread("overlay texture updates");
        // The thread must be started before getLooper, so that the texture handler has a looper to
        // bind to.
        glThread.start();
        this.textureHandler = new Handler(glThread.getLooper());
        traceState();
        if (glHandler.getLooper() != null && glHandler.getLooper().getThread() != null) {
            glHandler.getLooper().getThread().getName();
        }
        glThread.getName();

        paint.setFilterBitmap(true);
        paint.setXfermode(null);
        // Identity until the first overlay frame replaces it, so the overlay transform is usable
        // from the start.
        Matrix.setIdentityM(overlayTransform, 0);
    }

    /**
     * Builds a trace tag from processorId.
     */
    public final String traceState() {
        StringBuilder builder = new StringBuilder("AI_SURFACE_TRACE processorId=");
        return StringBuilderUtils.appendAndBuild(processorId, " ", builder);
    }

    /**
     * Ignores null and already recycled bitmaps, and swallows any failure from recycle.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike runOnGlThread, drops the runnable when the processor is released, when the looper is
     * null or when its thread is no longer alive; any failure is logged rather than thrown.
     */
    public final void postToGlIfAlive(Runnable runnable) {
        final Handler handler = glHandler;

        try {
            if (released) {
                return;
            }

            final Looper looper = handler.getLooper();
            if (looper == null) {
                return;
            }

            final Thread thread = looper.getThread();
            if (thread == null || !thread.isAlive()) {
                Log.w(TAG, "GL handler thread already dead, skipping callback");
                return;
            }

            handler.post(runnable);
        } catch (Throwable t) {
            Log.w(TAG, "postToGlIfAlive failed", t);
        }
    }

    public final void assertGlThread() {
        Assertions.checkState("Must be called on GL thread", Thread.currentThread() == glHandler.getLooper().getThread());
    }

    /**
     * Runs inline when already on the GL thread, so a setter called there takes effect before it
     * returns; otherwise the runnable is posted and runs later.
     */
    public final void runOnGlThread(Runnable runnable) {
        if (Thread.currentThread() == glHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            glHandler.post(runnable);
        }
    }

    /**
     * The fields are written before the task is queued, so a later ensureGlReady also picks the
     * size up.
     */
    public final void setOverlaySize(int width, int height) {
        overlayWidth = width;
        overlayHeight = height;
        overlayRequested = true;
        runOnGlThread(new SetSizeTask(this));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public final void setOverlayInvert(boolean invert) {
        overlayInvert = invert;
        runOnGlThread(new SetOverlayInvertTask(this, invert));
    }

    /**
     * Example: x=1.2 becomes 1.0; zoom=5 becomes 3; zoom=0.5 with overlayScale 1 becomes 1.
     * Rotation 540 gives 540%360=180 and stays 180, while -190 gives -190+360=170. A NaN or
     * infinite rotation becomes 0.
     */
    public final void setOverlayTransform(float x, float y, float zoom, float rotation) {
        float fx = clamp(x, OVERLAY_POSITION_MARGIN, 1f - OVERLAY_POSITION_MARGIN);
        float fy = clamp(y, OVERLAY_POSITION_MARGIN, 1f - OVERLAY_POSITION_MARGIN);
        float scale = overlayScale;
        // When overlayScale is above 3, clamp returns its minimum, so the zoom equals
        // overlayScale.
        float fz = clamp(zoom, scale > 0f ? scale : 1f, 3f);

        // Normalise: keep rotation in [-180, 180]
        float fr = 0f;
        if (Float.isFinite(rotation)) {
            float r = rotation % 360f;
            if (r >  180f) r -= 360f;
            if (r < -180f) r += 360f;
            fr = r;
        }

        overlayX = fx;
        overlayY = fy;
        overlayZoom = fz;
        overlayRotation = fr;
        runOnGlThread(new SetOverlayTransformTask(this, fx, fy, fz, fr));
    }

    /**
     * Each edge is clamped to 0..1 first. An empty or inverted rectangle, such as left 0.8 with
     * right 0.2, is ignored and leaves the previous crop in place.
     */
    public final void setCrop(float left, float top, float right, float bottom) {
        float l = clamp(left, 0f, 1f);
        float t = clamp(top, 0f, 1f);
        float r = clamp(right, 0f, 1f);
        float b = clamp(bottom, 0f, 1f);
        if (r <= l || b <= t) {
            return;
        }
        cropLeft = l; cropTop = t; cropRight = r; cropBottom = b;
        runOnGlThread(new SetCropTask(this, l, t, r, b));
    }

    public final void setOverlayMirror(boolean mirror) {
        this.overlayMirror = mirror;
        runOnGlThread(new SetOverlayMirrorTask(this, mirror));
    }

    /**
     * A zero, negative or NaN scale falls back to 1.
     */
    public final void setOverlayScale(float scale) {
        overlayScale = scale > 0f ? scale : 1.0f;
        runOnGlThread(new SetOverlayScaleTask(this));
    }

    /**
     * Both values are floored at 1, which also keeps the divisions in onFrameAvailable safe. The
     * pacing state is reset so the next keyframe output is delivered at once and starts a new
     * timeline.
     */
    public final void setFrameRateLimit(int skip, int fps, boolean enabled) {
        frameRateLimited = enabled;
        frameSkip = Math.max(1, skip);
        frameRate = Math.max(1, fps);
        runOnGlThread(() -> {
            lastDeliveredTime = -1L;
            baseTimestamp = -1L;
            frameIndex = 0L;
            pendingKeyframeTime = -1L;
        });
    }

    /**
     * Clearing the pending time makes the next throttled keyframe start a fresh low-motion wait.
     */
    public final void setKeyframeOnly(boolean keyframesOnly) {
        keyframeOnly = keyframesOnly;
        pendingKeyframeTime = -1L;
    }

    /**
     * Enabling also resets the pacing timeline so that delivery restarts from the next frame;
     * disabling leaves it as it is.
     */
    public final void setThrottleEnabled(boolean enabled) {
        throttleEnabled = enabled;
        runOnGlThread(() -> {
            pendingKeyframeTime = -1L;
            if (enabled) {
                lastDeliveredTime = -1L;
                baseTimestamp = -1L;
                frameIndex = 0L;
            }
        });
    }

    /**
     * After release, a request to reopen the gate is ignored so no new motion snapshots start, but
     * closing it is still accepted.
     */
    public final void setMotionSnapshotReady(boolean ready) {
        if (released && ready) {
            return;
        }

        motionSnapshotIdle.set(ready);
    }

    /**
     * Stores the array reference and marks it pending; only the latest mask set before the next
     * frame is uploaded.
     */
    public final void setAlphaMask(int width, int height, byte[] alphaData) {
        synchronized (alphaLock) {
            this.alphaMask = alphaData;
            this.alphaMaskWidth = width;
            this.alphaMaskHeight = height;
            this.alphaMaskPending = true;
        }
    }

    /**
     * Zeroing lastMotionTime lets the next motion check pass the minimum interval straight away.
     */
    public final void resetMotionSnapshot() {
        lastMotionTime = 0L;
        snapshotScheduled.set(false);
        synchronized (this) {
        }
    }

    /**
     * Builds the input path. If GL is not ready, the input is retried up to 60 times, 16 ms apart,
     * through InputRetryTask. Otherwise the previous night history is dropped, a SurfaceTexture is
     * created on the renderer's input texture, sized, and given this listener on glHandler. The
     * Surface is handed to the input, inputFormat is cleared, a transform listener is registered,
     * and the overlay buffer is sized. Any failure calls willNotProvideSurface, so the caller is
     * never left waiting.
     */
    @Override
    public final void onInputSurface(ProcessorInput input) {
        assertGlThread();
        traceState();
        System.identityHashCode(input);
        Objects.toString(input.resolution);
        if (inputTexture != null) {
            System.identityHashCode(inputTexture);
        }
        if (inputSurface != null) {
            System.identityHashCode(inputSurface);
        }
        Thread.currentThread().getName();

        if (released) {
            Log.w(TAG, "onInputSurface: processor already released");
            input.willNotProvideSurface();
            return;
        }

        if (!ensureGlReady()) {
            if (glRetryCount < 60) {
                glRetryCount++;
                Log.w(TAG, "onInputSurface: GL not ready, scheduling retry " + glRetryCount + "/60");
                glHandler.postDelayed(new InputRetryTask(this, input), 16L);
                return;
            }

            Log.e(TAG, "onInputSurface: GL init failed after max retries");
            input.willNotProvideSurface();
            return;
        }

        // Reset after success, so the next input surface gets the full retry budget.
        glRetryCount = 0;

        try {
            Size originalSize = input.resolution;
            int inputWidth = originalSize.getWidth();
            int inputHeight = originalSize.getHeight();

            this.inputWidth = inputWidth;
            this.inputHeight = inputHeight;

            glContext.checkGlThread();
            // History from an earlier stream no longer matches the new frames, so it is released
            // and trailValid is cleared, which lets the night pass run again.
            glContext.releaseHistory();
            glContext.trailValid = false;
            glContext.checkGlThread();
            int texture = glContext.inputTextureId;
            SurfaceTexture surfaceTexture = new SurfaceTexture(texture);
            surfaceTexture.setDefaultBufferSize(inputWidth, inputHeight);
            Surface surface = new Surface(surfaceTexture);

            this.inputTexture = surfaceTexture;
            this.inputSurface = surface;
            // Listening on glHandler keeps onFrameAvailable on the GL thread, where its
            // assertGlThread passes.
            surfaceTexture.setOnFrameAvailableListener(this, glHandler);

            traceState();
            System.identityHashCode(input);
            System.identityHashCode(surfaceTexture);
            System.identityHashCode(surface);
            surface.isValid();

            input.provideSurface(surface, eglCore, new InputSurfaceReadyTask(this, input, surfaceTexture, surface));
            // Cleared so overlay drawing and rotateSize do not use the previous stream's rotation,
            // crop or mirroring.
            inputFormat = null;
            input.setTransformListener(eglCore, new InputFrameListener(this));
            // Sized with the unrotated input resolution.
            createBufferAndOverlay(originalSize);
        } catch (Throwable t) {
            Log.e(TAG, "onInputSurface failed", t);
            input.willNotProvideSurface();
        }
    }

    /**
     * Accepts an output only when not released and GL is ready; every rejection or failure closes
     * the request. A valid surface is registered in the GL context's surface map, appended to
     * outputs, and its size recorded for fallbacks. The first output also schedules a single
     * delayed OutputRetryTask.
     */
    @Override
    public final void onOutputSurface(ProcessorOutput outputRequest) {
        assertGlThread();
        int requestId = System.identityHashCode(outputRequest);

        if (released) {
            Log.w(TAG, "OUTPUT_REJECT_RELEASED: outputId=" + requestId);
            try {
                outputRequest.close();
            } catch (Throwable ignored) {
            }
            return;
        }

        if (!ensureGlReady()) {
            Log.e(TAG, "OUTPUT_REJECT_NO_GL: outputId=" + requestId);
            try {
                outputRequest.close();
            } catch (Throwable ignored) {
            }
            return;
        }

        try {
            Size requestSize = outputRequest.size;
            int width = requestSize.getWidth();
            int height = requestSize.getHeight();

            Surface outputSurface = outputRequest.getSurface(
                    eglCore,
                    new OutputSurfaceCallback(this, outputRequest, requestId)
            );

            boolean valid = outputSurface.isValid();
            if (!valid) {
                Log.e(TAG, "OUTPUT_INVALID: outputId=" + requestId + " size=" + width + "x" + height);
                try {
                    outputRequest.close();
                } catch (Throwable ignored) {
                }
                return;
            }

            glContext.checkGlThread();
            GlContext context = glContext.context;
            // The surface map belongs to the GL context and may only be touched from the thread
            // that initialised it.
            Assertions.checkState("GlContext is not initialized", context.isInitialized());
            Assertions.checkState("Must be called from the same thread that initializes this GlContext",
                    Objects.equals(context.glThread, Thread.currentThread()));
            HashMap surfaces = context.surfaces;
            // A null value only reserves the key; a surface that is already registered keeps its
            // existing value.
            if (!surfaces.containsKey(outputSurface)) {
                surfaces.put(outputSurface, null);
            }

            OutputEntry entry = new OutputEntry(
                    outputRequest,
                    outputSurface,
                    width,
                    height,
                    outputRequest.targets
            );
            outputs.add(entry);

            // These become the fallback size for resolveOutputSize and resolveMotionSnapshotSize
            // when no input size is known.
            lastOutputWidth = width;
            lastOutputHeight = height;

            System.identityHashCode(outputSurface);
            outputs.size();

            if (overlayPostPending.compareAndSet(false, true)) {
                long snapshotId = snapshotCount;
                glHandler.postDelayed(
                        new OutputRetryTask(this, snapshotId),
                        OVERLAY_RETRY_DELAY_MS
                );
            }
        } catch (Throwable t) {
            Log.e(TAG, "onOutputSurface failed: outputId=" + requestId, t);
            try {
                outputRequest.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The listener is cleared before release so that no callback arrives for a released texture.
     * Each step has its own try, so one failure does not skip the rest, and null arguments are
     * skipped.
     */
    public final void releaseInputSurfaceObjects(SurfaceTexture texture, Surface surface) {
        assertGlThread();

        if (texture != null) {
            try {
                texture.setOnFrameAvailableListener(null);
            } catch (Throwable t) {
                Log.w(TAG, "releaseInputSurfaceObjects: failed clearing frame listener", t);
            }

            try {
                texture.release();
            } catch (Throwable t) {
                Log.w(TAG, "releaseInputSurfaceObjects: failed releasing SurfaceTexture", t);
            }
        }

        if (surface != null) {
            try {
                surface.release();
            } catch (Throwable t) {
                Log.w(TAG, "releaseInputSurfaceObjects: failed releasing Surface", t);
            }
        }
    }

    /**
     * Clears the dirty flag first, even when released or GL is not ready, so a stale mark is never
     * replayed. It then latches the newest overlay image and copies its transform into the
     * renderer's view matrix. An IllegalStateException means the overlay texture was already
     * released and is only logged.
     */
    public final void consumePendingOverlayTexture() {
        assertGlThread();

        if (!overlayTextureDirty.compareAndSet(true, false) || released || !glReady) {
            return;
        }

        SurfaceTexture texture = overlayTexture;

        if (texture == null) {
            return;
        }

        try {
            texture.updateTexImage();
            texture.getTransformMatrix(overlayTransform);
            GlRenderer glRenderer = this.glContext;
            float[] matrix = overlayTransform;

            glRenderer.checkGlThread();

            System.arraycopy(matrix, 0, glRenderer.viewMatrix, 0, 16);
        } catch (IllegalStateException t) {
            Log.w(TAG, "Overlay SurfaceTexture is no longer valid", t);
        } catch (Throwable t) {
            Log.e(TAG, "consumePendingOverlayTextureOnGlThread failed", t);
        }
    }

    /**
     * Takes and clears the pending request before any work, so the callback is reached once per
     * request even if rendering throws. The overlay is redrawn and the current focus settings are
     * reapplied, then the frame is captured. An invalid size, a null bitmap or any throwable goes
     * to onError.
     */
    private void maybeCompletePendingSnapshotOnGlThread() {
        assertGlThread();

        final SnapshotCallback callback = pendingSnapshot;
        if (callback == null) {
            return;
        }

        pendingSnapshot = null;

        final int width = pendingSnapshotWidth;
        final int height = pendingSnapshotHeight;
        pendingSnapshotWidth = 0;
        pendingSnapshotHeight = 0;

        try {
            if (width <= 0 || height <= 0) {
                callback.onError(new IllegalStateException("Invalid snapshot size"));
                return;
            }

            redrawOverlayNow(System.nanoTime());
            if (overlayInvert) {
                glContext.setFocusMode(true);
                glContext.setFocusTarget(overlayX, overlayY, overlayZoom, overlayRotation);
            }
            final Bitmap result = snapshotFrame(width, height);
            if (result == null) {
                callback.onError(new IllegalStateException("Snapshot returned null"));
                return;
            }

            callback.onSuccess(result);
        } catch (Throwable t) {
            Log.e(TAG, "maybeCompletePendingSnapshotOnGlThread failed", t);
            callback.onError(t);
        }
    }

    /**
     * Returns null unless GL is ready, an input size exists and at least one output has been
     * added, and also when the renderer throws. The renderer receives a copy of the last output
     * transform.
     */
    public final Bitmap snapshotFrame(int width, int height) {
        assertGlThread();

        if (!released && glReady && inputSize != null && !outputs.isEmpty()) {
            try {
                float[] transform = Arrays.copyOf(compositedTransform, 16);
                return glContext.snapshot(width, height, transform);
            } catch (Throwable t) {
                Log.e(TAG, "snapshotCompositedFrameOnGlThread failed", t);
                return null;
            }
        }
        return null;
    }

    /**
     * Takes the base size from inputSize, then inputWidth/inputHeight, then the last output size,
     * and defaults to 1280x720 when none is positive. The base is rotated and each side rounded
     * down to an even value, with a minimum of 2. Example: 1081x1921 at rotation 90 becomes
     * 1921x1081 and then 1920x1080.
     */
    public final Size resolveOutputSize() {
        Size base;

        if (inputSize != null && inputSize.getWidth() > 0 && inputSize.getHeight() > 0) {
            base = inputSize;
        } else if (inputWidth > 0 && inputHeight > 0) {
            base = new Size(inputWidth, inputHeight);
        } else if (lastOutputWidth > 0 && lastOutputHeight > 0) {
            base = new Size(lastOutputWidth, lastOutputHeight);
        } else {
            base = null;
        }

        if (base == null) {
            return new Size(1280, 720);
        }

        Size out = rotateSize(base);
        int width = out.getWidth();
        int height = out.getHeight();

        if (width <= 0 || height <= 0) {
            return new Size(1280, 720);
        }

        // Round down to even dimensions.
        if ((width & 1) != 0) width -= 1;
        if ((height & 1) != 0) height -= 1;

        return new Size(Math.max(2, width), Math.max(2, height));
    }

    /**
     * Normalises rotationDegrees into 0..359 so negatives work; -90 becomes 270. Width and height
     * are swapped for 90 and 270, and a null inputFormat means no rotation.
     */
    public final Size rotateSize(Size size) {
        OutputConfig entry = inputFormat;
        int rotation = 0;
        if (entry != null) {
            rotation = entry.rotationDegrees % 360;
            if (rotation < 0) {
                rotation += 360;
            }
        }
        boolean rotate90or270 = (rotation == 90 || rotation == 270);
        int width = size.getWidth();
        int height = size.getHeight();
        if (rotate90or270) {
            return new Size(height, width);
        }

        return new Size(width, height);
    }

    /**
     * Needs GL ready and a valid overlay surface. The overlay buffer is always resized to the
     * input size, but reallocation is skipped when the size matches inputSize and a buffer already
     * exists. Otherwise it records the size, builds a new TextureBuffer, drops any pending overlay
     * frame, marks the overlay not ready, and posts a fully transparent canvas.
     */
    public final void createBufferAndOverlay(Size size) {
        assertGlThread();

        if (released || !glReady) {
            Log.w(TAG, "createBufferAndOverlay: GL not ready or processor released");
            return;
        }

        int width = size.getWidth();
        int height = size.getHeight();

        if (width <= 0 || height <= 0) {
            Log.e(TAG, "createBufferAndOverlay: invalid input size " + width + "x" + height);
            return;
        }

        SurfaceTexture overlay = overlayTexture;
        Surface surface = overlaySurface;

        if (overlay == null || surface == null || !surface.isValid()) {
            Log.w(TAG, "createBufferAndOverlay: overlay surface is not ready");
            return;
        }

        try {
            overlay.setDefaultBufferSize(width, height);
            if (size.equals(inputSize) && outputBuffer != null) {
                return;
            }

            glContext.checkGlThread();
            int queueWidth = size.getWidth();
            int queueHeight = size.getHeight();
            int[] queueTextures;
            // A positive size installs an empty queue-texture array on the renderer; otherwise the
            // size is reported and the buffer is built with null.
            if (queueWidth > 0 && queueHeight > 0) {
                queueTextures = new int[0];
                glContext.queueTextures = queueTextures;
            } else {
                ErrorReporter.report(SizeMessages.format(queueWidth, queueHeight, "Invalid queue texture size: ", "x"));
                queueTextures = null;
            }

            inputSize = size;
            outputBuffer = new TextureBuffer(queueTextures);

            overlayTextureDirty.set(false);

            try {
                glContext.setOverlayReady(false);
            } catch (Throwable t) {
                Log.w(TAG, "createBufferAndOverlay: failed resetting overlayReady", t);
            }
            try {
                // Posting a cleared canvas gives the overlay texture transparent content until the
                // renderer draws a real overlay.
                Canvas canvas = surface.lockCanvas(null);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (!postOverlayCanvas(canvas)) {
                    Log.w(TAG, "createBufferAndOverlay: initial transparent overlay post failed");
                }
            } catch (Throwable t) {
                Log.e(TAG, "createBufferAndOverlay: failed initializing transparent overlay", t);
            }
        } catch (Throwable t) {
            Log.e(TAG, "createBufferAndOverlay failed", t);
        }
    }

    /**
     * Returns false only when released or GL is not ready, which makes onFrameAvailable skip the
     * frame. A missing format, renderer, surface or input size returns true, so frames still
     * render with whatever overlay was posted last. When the renderer sets overlayCanvas, that
     * canvas is posted.
     */
    public final boolean drawOverlay(long timestampNs) {
        assertGlThread();

        if (released || !glReady) {
            return false;
        }

        if (inputFormat == null || overlayRenderer == null) {
            return true;
        }

        Surface surface = overlaySurface;
        if (surface == null || !surface.isValid()) {
            return true;
        }

        Size inputSize = this.inputSize;
        if (inputSize == null) {
            return true;
        }

        try {
            OutputConfig format = inputFormat;
            RenderRequest request = new RenderRequest(
                    format.transform,
                    inputSize,
                    format.crop,
                    format.rotationDegrees,
                    format.mirroring,
                    timestampNs
            );
            request.overlaySurface = overlaySurface;

            overlayRenderer.apply(request);

            if (request.overlayCanvas != null) {
                Canvas canvasToPost = request.overlayCanvas;

                if (canvasToPost == null) {
                    canvasToPost = request.overlaySurface.lockCanvas(null);
                    request.overlayCanvas = canvasToPost;
                }

                if (!postOverlayCanvas(canvasToPost)) {
                    Log.w(TAG, "drawOverlay: failed posting dirty overlay");
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "drawOverlay failed", t);
        }

        return true;
    }

    /**
     * unlockCanvasAndPost hands the drawn canvas to the overlay SurfaceTexture, and only after
     * that does the renderer mark the overlay ready. An IllegalArgumentException means the canvas
     * was not locked from this surface.
     */
    public final boolean postOverlayCanvas(Canvas canvas) {
        assertGlThread();

        if (canvas == null) {
            Log.w(TAG, "postOverlayCanvas: canvas is null");
            return false;
        }

        if (released || !glReady) {
            Log.w(TAG, "postOverlayCanvas: processor released or GL unavailable");
            return false;
        }

        Surface surface = overlaySurface;

        if (surface == null || !surface.isValid()) {
            Log.w(TAG, "postOverlayCanvas: overlay surface unavailable");
            return false;
        }

        try {
            surface.unlockCanvasAndPost(canvas);
            glContext.setOverlayReady(true);
            return true;
        } catch (IllegalArgumentException t) {
            Log.e(TAG, "postOverlayCanvas: canvas does not belong to overlay surface", t);
            return false;
        } catch (Throwable t) {
            Log.e(TAG, "postOverlayCanvas failed", t);
            return false;
        }
    }

    /**
     * Same steps as drawOverlay, but any missing piece or failed post returns false, so callers
     * can tell that nothing new was posted. A renderer that leaves overlayCanvas null still counts
     * as success.
     */
    public final boolean redrawOverlayNow(long timestampNs) {
        assertGlThread();

        if (released || !glReady) {
            return false;
        }

        Surface s = overlaySurface;
        Size size = inputSize;
        OutputConfig format = inputFormat;
        OverlayRenderer renderer = overlayRenderer;

        if (s == null || !s.isValid() || size == null) {
            Log.w(TAG, "redrawOverlayNowOnGlThread: overlay surface or input size missing");
            return false;
        }

        if (format == null || renderer == null) {
            return false;
        }

        try {
            RenderRequest request = new RenderRequest(
                    format.transform,
                    size,
                    format.crop,
                    format.rotationDegrees,
                    format.mirroring,
                    timestampNs
            );
            request.overlaySurface = s;

            renderer.apply(request);

            if (request.overlayCanvas != null) {
                Canvas canvasToPost =
                        request.overlayCanvas != null
                                ? request.overlayCanvas
                                : request.overlaySurface.lockCanvas(null);

                request.overlayCanvas = canvasToPost;

                if (!postOverlayCanvas(canvasToPost)) {
                    Log.w(TAG, "redrawOverlayNowOnGlThread: failed posting overlay");
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "redrawOverlayNowOnGlThread failed", t);
            return false;
        }
    }

    /**
     * Safe to call from any thread; the redraw itself always runs on the GL thread.
     */
    public final void requestOverlayRedraw() {
        runOnGlThread(this::redrawOverlayOnGl);
    }

    /**
     * When the normal redraw fails, a cleared canvas is posted instead, so the overlay becomes
     * fully transparent.
     */
    public final void redrawOverlayOnGl() {
        assertGlThread();

        if (released || !glReady) {
            return;
        }

        Surface s = overlaySurface;

        if (s == null || !s.isValid()) {
            Log.w(TAG, "requestOverlayRedraw ignored \u2013 overlay surface unavailable");
            return;
        }

        boolean redrawn = redrawOverlayNow(System.nanoTime());

        if (!redrawn) {
            try {
                Canvas canvas = overlaySurface.lockCanvas(null);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                postOverlayCanvas(canvas);
            } catch (Throwable t) {
                Log.e(TAG, "requestOverlayRedraw fallback failed", t);
            }
        }
    }

    /**
     * Does nothing once glReady is true, so repeated calls are cheap. Otherwise it initialises the
     * renderer, pushes the current volatile settings into it, and recreates the overlay
     * SurfaceTexture and Surface on the renderer's overlay texture, with frame callbacks on
     * textureHandler. On any failure it releases the overlay objects and leaves glReady false, so
     * a later call tries again.
     */
    public final boolean ensureGlReady() {
        assertGlThread();

        if (released) {
            return false;
        }

        if (glReady) {
            return true;
        }

        try {
            glContext.init();
            if (overlayRequested) {
                int w = overlayWidth;
                int h = overlayHeight;
                glContext.setSurfaceSize(w, h);
                glContext.setShaderControl(0.5f, 0.5f, GlOverlayPass.scaleFor(w));
            }
            float s = overlayScale;
            glContext.checkGlThread();
            // The negated test also sends NaN to 1.
            glContext.minScale = (!(s > 0f)) ? 1.0f : s;
            boolean sp = spatialOnly;
            glContext.checkGlThread();
            // The overlay program is touched only when the flag changes, and turning it off also
            // resets that program.
            if (glContext.flipped != sp) {
                glContext.flipped = sp;
                glContext.overlayProgram.setFlipped(sp);
                if (!sp) glContext.overlayProgram.reset();
            }
            glContext.setBlurStrength(temporalBlend);
            glContext.checkGlThread();
            glContext.setFocusMode(overlayInvert);
            glContext.setFocusTarget(overlayX, overlayY, overlayZoom, overlayRotation);
            glContext.setPersonBlurEnabled(overlayMirror);
            glContext.setPersonBlurRect(cropLeft, cropTop, cropRight, cropBottom);
            if (gammaLevel >= 0) glContext.setRotation(gammaLevel);

            overlayTextureDirty.set(false);

            // Overlay objects left from an earlier attempt are released before new ones are
            // created on the same texture id.
            if (overlayTexture != null) {
                try {
                    overlayTexture.setOnFrameAvailableListener(null);
                } catch (Throwable ignored) {
                }

                try {
                    overlayTexture.release();
                } catch (Throwable ignored) {
                }

                overlayTexture = null;
            }

            if (overlaySurface != null) {
                try {
                    overlaySurface.release();
                } catch (Throwable ignored) {
                }

                overlaySurface = null;
            }
            glContext.checkGlThread();
            int overlayTextureId = glContext.overlayTextureId;
            overlayTexture = new SurfaceTexture(overlayTextureId);
            overlaySurface = new Surface(overlayTexture);
            overlayTexture.setOnFrameAvailableListener(new OverlayFrameListener(this), textureHandler);
            glReady = true;
            return true;
        } catch (Throwable t) {
            glReady = false;
            overlayTextureDirty.set(false);

            if (overlayTexture != null) {
                try {
                    overlayTexture.setOnFrameAvailableListener(null);
                } catch (Throwable ignored) {
                }

                try {
                    overlayTexture.release();
                } catch (Throwable ignored) {
                }

                overlayTexture = null;
            }

            if (overlaySurface != null) {
                try {
                    overlaySurface.release();
                } catch (Throwable ignored) {
                }

                overlaySurface = null;
            }

            Log.e(TAG, "Failed to initialize GL renderer or overlay surface", t);
            return false;
        }
    }


    public void setCaptionOverlayState(OverlayState state) {
        captionOverlayState = state;
    }

    /**
     * Runs once per input frame on the GL thread. It latches the camera image and refreshes the
     * overlay and alpha mask, then draws the overlay. It then prepares the night history input and
     * renders each valid output, with optional pacing. Finally it completes a pending snapshot and
     * may schedule a motion snapshot.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        assertGlThread();

        if (released || !glReady) {
            return;
        }

        // Frames from a SurfaceTexture of an earlier input surface are ignored.
        if (surfaceTexture != inputTexture) {
            Log.w(TAG, "FRAME_STALE_INPUT: received=" + System.identityHashCode(surfaceTexture)
                    +
                    " expected=" + (inputTexture != null ?
                    System.identityHashCode(inputTexture) : -1));
            return;
        }

        // With no outputs yet, the frame is still latched with updateTexImage so the buffer queue
        // keeps moving. Logging covers the first 5 waits and then every 30th.
        if (outputs.isEmpty()) {
            long waitingCount = waitingFrameCount + 1L;
            waitingFrameCount = waitingCount;

            if (waitingCount <= 5L || waitingCount % 30L == 0L) {
                Log.w(TAG, "FRAME_WAITING_FOR_OUTPUT: count=" + waitingFrameCount + " input=" + inputWidth + "x" + inputHeight);
            }

            try {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(inputTransform);
            } catch (Throwable t) {
                Log.w(TAG, "FRAME_NO_OUTPUT: failed consuming input", t);
            }

            return;
        }

        try {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(inputTransform);
            // Overlay and mask are refreshed after the camera image, so the frame is drawn with
            // the newest overlay content.
            consumePendingOverlayTexture();
            uploadAlphaMask();
        } catch (RuntimeException t) {
            Log.w(TAG, "FRAME_INPUT_INVALID", t);
            return;
        } catch (Throwable t) {
            Log.e(TAG, "FRAME_INPUT_FAILED", t);
            return;
        }

        long timestampNs = surfaceTexture.getTimestamp();

        boolean overlayReady;
        try {
            overlayReady = drawOverlay(timestampNs);
        } catch (Throwable t) {
            Log.e(TAG, "FRAME_DRAW_OVERLAY_FAILED", t);
            return;
        }

        if (!overlayReady) {
            return;
        }

        // A copy, so outputs added during rendering do not disturb the loop.
        ArrayList<OutputEntry> outs = new ArrayList<>(outputs);
        if (outs.isEmpty()) {
            return;
        }

        GlRenderer renderer = this.glContext;
        int sourceWidth = inputWidth;
        int sourceHeight = inputHeight;
        float[] transform = this.inputTransform;
        renderer.checkGlThread();
        // The night pass runs only in mode 3, when the renderer is not flipped and the size is
        // known. trailValid=true marks history as disabled, and then the raw camera texture (id 0)
        // is used. The pass is skipped when history was already produced for this timestamp.
        if (renderer.mode == 3 && !renderer.flipped && sourceWidth > 0 && sourceHeight > 0) {
            if (renderer.trailValid) {
                renderer.overlayProgram.setInputTexture(0, sourceWidth, sourceHeight);
            } else if (renderer.historyIndex < 0 || timestampNs != renderer.historyTimestamp) {
                // Temporal night pass into downscaled ping-pong history textures.
                float scale = Math.min(1.0f, 1280.0f / Math.max(sourceWidth, sourceHeight));
                int historyWidth = Math.max(1, Math.round(sourceWidth * scale));
                int historyHeight = Math.max(1, Math.round(sourceHeight * scale));
                int[] savedFramebuffer = renderer.savedFramebuffer;
                int[] savedViewport = renderer.savedViewport;
                // The current framebuffer and viewport are saved so the finally block can restore
                // them for the output renders.
                GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);
                GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
                try {
                    try {
                        // Both history textures and framebuffers are reallocated whenever the
                        // history size changes; any allocation or completeness failure throws into
                        // the fallback below.
                        if (renderer.historyProgram == null
                                || renderer.historyWidth != historyWidth
                                || renderer.historyHeight != historyHeight) {
                            renderer.releaseHistory();
                            renderer.historyProgram = new NightHistoryProgram(
                                    NIGHT_HISTORY_VERTEX_SHADER, NIGHT_HISTORY_FRAGMENT_SHADER);
                            renderer.historyProgram.init();
                            GLES20.glGenTextures(2, renderer.historyTextures, 0);
                            GLES20.glGenFramebuffers(2, renderer.historyFramebuffers, 0);
                            for (int index = 0; index < 2; index++) {
                                if (renderer.historyTextures[index] == 0 || renderer.historyFramebuffers[index] == 0) {
                                    throw new IllegalStateException("Night history allocation failed");
                                }
                                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                GlRenderer.checkTexture(renderer.historyTextures[index]);
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.historyTextures[index]);
                                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, historyWidth, historyHeight, 0,
                                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.historyFramebuffers[index]);
                                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                                        GLES20.GL_TEXTURE_2D, renderer.historyTextures[index], 0);
                                if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
                                        != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                                    throw new IllegalStateException("Night history FBO incomplete");
                                }
                            }
                            renderer.historyWidth = historyWidth;
                            renderer.historyHeight = historyHeight;
                        }

                        // History is blended only if a previous result exists, the timestamp moved
                        // forward by less than 0.5 s, and the input transform is unchanged within
                        // 0.0001 per element. Otherwise the shader outputs the plain camera pixel.
                        boolean historyValid = renderer.historyIndex >= 0
                                && timestampNs > renderer.historyTimestamp
                                && timestampNs - renderer.historyTimestamp < 500000000L;
                        for (int i = 0; historyValid && i < 16; i++) {
                            if (Math.abs(transform[i] - renderer.historyTransform[i]) > 0.0001f) {
                                historyValid = false;
                            }
                        }
                        // Ping-pong: the target is the texture that does not hold the last result,
                        // and the other one is read as history. With historyIndex -1, texture 0 is
                        // written and texture 1 is read (marked invalid).
                        int target = renderer.historyIndex == 0 ? 1 : 0;
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.historyFramebuffers[target]);
                        GLES20.glViewport(0, 0, historyWidth, historyHeight);
                        renderer.historyProgram.draw(renderer.inputTextureId, renderer.historyTextures[1 - target],
                                historyWidth, historyHeight, historyValid);
                        GlRenderer.checkGlError("night history pass");
                        renderer.historyIndex = target;
                        renderer.historyTimestamp = timestampNs;
                        System.arraycopy(transform, 0, renderer.historyTransform, 0, 16);
                        // The output pass samples the history result instead of the camera
                        // texture.
                        renderer.overlayProgram.setInputTexture(renderer.historyTextures[target], sourceWidth, sourceHeight);
                    } catch (RuntimeException | OutOfMemoryError e) {
                        Log.w("GlRenderer", "NIGHT_HISTORY disabled; using spatial-only gamma", e);
                        renderer.releaseHistory();
                        renderer.trailValid = true;
                        renderer.overlayProgram.setInputTexture(0, sourceWidth, sourceHeight);
                    }
                } finally {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer[0]);
                    GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                }
            }
        } else {
            // Outside the night path, leftover history resources are released and the camera
            // texture is used directly.
            if (renderer.historyProgram != null || renderer.historyTextures[0] != 0) {
                renderer.releaseHistory();
            }
            renderer.overlayProgram.setInputTexture(0, sourceWidth, sourceHeight);
        }

        int renderedOutputCount = 0;

        for (OutputEntry entry : outs) {
            if (entry == null) {
                continue;
            }

            Surface outputSurface = entry.surface;
            // Invalid surfaces are skipped for this frame but stay in outputs.
            if (!outputSurface.isValid()) {
                invalidOutputCount++;

                Log.w(TAG, "FRAME_INVALID_OUTPUT: surfaceId=" + System.identityHashCode(outputSurface) + " count=" + invalidOutputCount);
                continue;
            }

            // Each output gets its own matrix, which combines the input transform with that
            // output's transform.
            float[] outputTransform = new float[16];

            try {
                entry.output.updateTransformMatrix(outputTransform, inputTransform, true);
            } catch (Throwable t) {
                Log.w(TAG, "FRAME_OUTPUT_TRANSFORM_FAILED: surfaceId=" + System.identityHashCode(outputSurface) + " size=" + entry.width + "x" + entry.height, t);
                continue;
            }

            try {
                glContext.checkGlThread();
                glContext.renderWidth = entry.width;
                glContext.renderHeight = entry.height;
                boolean render = true;
                // Pacing applies only to outputs whose targets include bit 2.
                boolean keyframe =
                        (entry.targets
                                & 2) != 0;
                // Example: frameRate 30 and frameSkip 3 give sourceInterval 33,333,333 ns and
                // targetInterval 100,000,000 ns, so at most one frame per 100 ms passes. The first
                // frame after a reset always passes.
                if (frameRateLimited && throttleEnabled && keyframe) {
                    long sourceInterval = 1000000000L / Math.max(1, frameRate);
                    long targetInterval = sourceInterval * Math.max(1, frameSkip);
                    if (lastDeliveredTime < 0L) {
                        render = true;
                    } else if (timestampNs - lastDeliveredTime < targetInterval) {
                        render = false;
                    } else if (keyframeOnly) {
                        if (pendingKeyframeTime < 0L) {
                            pendingKeyframeTime = timestampNs;
                        }

                        float motion;
                        try {
                            motion = MotionState.getInstance().motionLevel;
                            if (!Float.isFinite(motion)) {
                                motion = 0.0f;
                            }
                            motion = clamp(motion, 0.0f, 1.0f);
                            if (!Float.isFinite(motion)) {
                                motion = 0.0f;
                            }
                        } catch (Throwable t) {
                            motion = 0.0f;
                        }

                        // Half the target interval, clamped to 20 to 180 ms; a 100 ms target gives
                        // a 50 ms maximum wait.
                        long maxWaitNs = Math.min(180000000L, Math.max(20000000L, targetInterval / 2L));
                        boolean timeout = Math.max(0L, timestampNs - pendingKeyframeTime) >= maxWaitNs;
                        render = motion <= 0.38f || timeout;
                    }

                    if (render) {
                        pendingKeyframeTime = -1L;

                        if (lastDeliveredTime < 0L) {
                            lastDeliveredTime = timestampNs;
                        } else {
                            // The delivery time advances by whole intervals rather than jumping to
                            // the frame time, which keeps the cadence fixed.
                            lastDeliveredTime += targetInterval;
                        }

                        if (baseTimestamp < 0L) {
                            baseTimestamp = timestampNs;
                            frameIndex = 0L;
                        }

                        // Output timestamps are rewritten to an even spacing at the source rate
                        // from baseTimestamp. With base T, the delivered frames carry T, T+33.3
                        // ms, T+66.7 ms, no matter how many camera frames were skipped between
                        // them.
                        long renderTimestampNs = baseTimestamp + (frameIndex++ * sourceInterval);
                        glContext.renderFrame(renderTimestampNs, outputTransform, outputSurface);
                        renderedOutputCount++;

                        if (frameIndex > 5L) {
                            long mod = frameIndex % 60L;
                            int comparison = Long.compare(mod, 0L);
                        }
                    }
                } else {
                    glContext.renderFrame(timestampNs, outputTransform, outputSurface);
                    renderedOutputCount++;
                }

                // Copied whenever this block did not throw, including when the frame was held back
                // by pacing.
                System.arraycopy(
                        outputTransform,
                        0,
                        compositedTransform,
                        0,
                        16
                );
            } catch (Throwable t) {
                Log.e(TAG, "FRAME_OUTPUT_RENDER_FAILED: surfaceId=" + System.identityHashCode(outputSurface) + " size=" +
                                entry.width +
                                "x" +
                                entry.height, t);
            }
        }

        // A pending snapshot is completed only after a frame actually reached an output.
        if (renderedOutputCount > 0) {
            long count = snapshotCount + 1L;
            snapshotCount = count;


            if (count <= 5L || count % 300L == 0L) {
                outputs.size();
            }

            maybeCompletePendingSnapshotOnGlThread();
        }

        if (motionEnabled) {
            maybeScheduleMotionSnapshotOnGlThread();
        }
    }

    /**
     * Each gate backs out cleanly. Motion must be enabled with a detector and GL ready, and 120 ms
     * must have passed. The idle gate must then be won, and it is reopened if no size is found or
     * a task is already in flight. lastMotionTime is set only once the task is about to be posted.
     */
    private void maybeScheduleMotionSnapshotOnGlThread() {
        assertGlThread();

        if (!motionEnabled || motionDetector == null || released || !glReady) {
            return;
        }

        long now = SystemClock.elapsedRealtime();

        if (now - lastMotionTime < SNAPSHOT_MIN_INTERVAL_MS) {
            return;
        }

        if (!motionSnapshotIdle.compareAndSet(true, false)) {
            return;
        }

        Size snapshotSize = resolveMotionSnapshotSize();

        if (snapshotSize == null || snapshotSize.getWidth() <= 0 || snapshotSize.getHeight() <= 0) {
            motionSnapshotIdle.set(true);
            return;
        }

        if (!motionInFlight.compareAndSet(false, true)) {
            motionSnapshotIdle.set(true);
            return;
        }

        lastMotionTime = now;

        final int snapW = snapshotSize.getWidth();
        final int snapH = snapshotSize.getHeight();

        glHandler.post(new MotionSnapshotTask(this, snapW, snapH));
    }

    /**
     * Uses the input size, else the last output size, then rotates it and scales it so the long
     * edge is at most 640. Each side is rounded down to even, with a minimum of 2. Example:
     * 1920x1080 at rotation 90 becomes 1080x1920, the scale is 0.333, and the result is 360x640.
     */
    private Size resolveMotionSnapshotSize() {
        int width;
        int height;
        if (inputWidth > 0 && inputHeight > 0) {
            width = inputWidth;
            height = inputHeight;
        } else if (lastOutputWidth > 0 && lastOutputHeight > 0) {
            width = lastOutputWidth;
            height = lastOutputHeight;
        } else {
            width = 0;
            height = 0;
        }

        if (width <= 0 || height <= 0) {
            Log.w(TAG, "resolveMotionSnapshotSize: no valid source size");
            return null;
        }

        Size rotated = rotateSize(new Size(width, height));
        int rotatedWidth = rotated.getWidth();
        int rotatedHeight = rotated.getHeight();

        if (rotatedWidth <= 0 || rotatedHeight <= 0) {
            return new Size(1, 1);
        }

        int longEdge = Math.max(rotatedWidth, rotatedHeight);
        if (longEdge <= SNAPSHOT_MAX_LONG_EDGE) {
            return new Size(rotatedWidth, rotatedHeight);
        }

        float scale = SNAPSHOT_MAX_LONG_EDGE / longEdge;

        int targetWidth = Math.max(1, Math.round(rotatedWidth * scale));
        int targetHeight = Math.max(1, Math.round(rotatedHeight * scale));

        if ((targetWidth & 1) != 0) {
            targetWidth -= 1;
        }

        if ((targetHeight & 1) != 0) {
            targetHeight -= 1;
        }

        return new Size(
                Math.max(2, targetWidth),
                Math.max(2, targetHeight)
        );
    }

    /**
     * Takes the pending mask under the lock and clears the pending flag there, so a mask is
     * uploaded at most once even if the checks below reject it. GL work happens outside the lock.
     * The array must hold at least width*height bytes, and only that many are uploaded as
     * single-channel luminance.
     */
    public final void uploadAlphaMask() {
        final byte[] data;
        final int width;
        final int height;

        synchronized (alphaLock) {
            if (!alphaMaskPending || alphaMask == null) {
                return;
            }

            data = alphaMask;
            width = alphaMaskWidth;
            height = alphaMaskHeight;
            alphaMaskPending = false;
        }

        assertGlThread();

        if (released || !glReady) {
            return;
        }

        if (width <= 0 || height <= 0) {
            return;
        }

        final int expectedBytes = width * height;

        if (data.length < expectedBytes) {
            Log.w(TAG, "uploadAlphaMaskTexture: bad alpha size=" + data.length + " expected=" + expectedBytes);

            return;
        }

        // The texture is created once with linear filtering and clamped edges, and later uploads
        // reuse it.
        if (alphaTextureId == 0) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            alphaTextureId = tex[0];

            if (alphaTextureId == 0) {
                Log.e(TAG, "uploadAlphaMaskTexture: glGenTextures failed");

                return;
            }

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, alphaTextureId);
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR
            );
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR
            );
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE
            );
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE
            );
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, alphaTextureId);
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(expectedBytes);
        buffer.put(data, 0, expectedBytes);
        ((Buffer) buffer).position(0);

        // Alignment 1 is needed because luminance rows are one byte per pixel and may not be a
        // multiple of 4. The value is set back to 4, the GL default, after the upload.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // Same size writes into the existing storage; a new size reallocates and records the new
        // dimensions.
        if (alphaTextureWidth == width && alphaTextureHeight == height) {
            GLES20.glTexSubImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    0,
                    0,
                    width,
                    height,
                    GLES20.GL_LUMINANCE,
                    GLES20.GL_UNSIGNED_BYTE,
                    buffer
            );
        } else {
            GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    GLES20.GL_LUMINANCE,
                    width,
                    height,
                    0,
                    GLES20.GL_LUMINANCE,
                    GLES20.GL_UNSIGNED_BYTE,
                    buffer
            );

            alphaTextureWidth = width;
            alphaTextureHeight = height;
        }

        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GlRenderer glRenderer = this.glContext;
        int textureId = alphaTextureId;
        int textureWidth = alphaTextureWidth;
        int textureHeight = alphaTextureHeight;
        glRenderer.checkGlThread();
        // The overlay pass receives the mask texture and its size, which it uses in later renders.
        GlOverlayPass pass = glRenderer.overlayProgram;
        pass.alphaTextureId = textureId;
        pass.alphaTextureWidth = textureWidth;
        pass.alphaTextureHeight = textureHeight;
    }

    /**
     * Teardown runs through ReleaseTask on the GL thread, inline when called from that thread.
     */
    public final void release() {
        traceState();
        Thread.currentThread().getName();

        if (inputTexture != null) {
            System.identityHashCode(inputTexture);
        }

        if (inputSurface != null) {
            System.identityHashCode(inputSurface);
        }

        outputs.size();

        runOnGlThread(new ReleaseTask(this));
    }
}
