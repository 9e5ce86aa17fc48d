/*
 * Runs an OpenGL ES 2.0 pipeline bound to one thread: init() creates the EGL context, the copy and
 * overlay programs and two external OES textures, and release() tears them down in reverse and
 * resets the object so init() can run again. Each render() call first moves a smoothed subject
 * position, scale and rotation toward the targets given by setTarget. It then uploads the overlay
 * program's uniforms and draws the camera and overlay textures to a Surface, either in one pass or
 * through a ping-pong trail pass followed by a blit. The setters clamp their input and push it
 * into overlayProgram. Several volatile fields are copied into the program again at every render
 * or capture. Every method that calls checkGlThread must run on the thread that completed init().
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

public final class GlRenderer {
    private static final String TAG = "GlRenderer";

    /**
     * GLES20 declares no constant for the external-image target, so this value is used for every
     * bind and parameter call on the camera and overlay textures.
     */
    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8d65; // EXTERNAL TEXTURE
    /**
     * Caps the per-frame time step used by the smoothing, so after a 500 ms stall the subject
     * moves only as far as it would in one 40 ms frame (alpha = 1 - e^(-6*0.04), about 0.21 at
     * response 6).
     */
    private static final float MAX_TRACKING_DT_SECONDS = 0.04f;

    /**
     * Pass-through pair that samples an external OES texture at the given coordinates.
     */
    private static final String COPY_VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = aTextureCoord.xy;\n}";
    private static final String COPY_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES samplerInputTexture;\nvoid main() {\n    gl_FragColor = texture2D(samplerInputTexture, vTextureCoord);\n}";
    /**
     * The blit pair multiplies texture coordinates by uTexMatrix and samples an ordinary 2D
     * texture, which is what the trail pass writes into.
     */
    private static final String BLIT_VERTEX_SHADER = "uniform mat4 uTexMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = aPosition;\n  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}";
    private static final String BLIT_FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D samplerInputTexture;\nvoid main() {\n  gl_FragColor = texture2D(samplerInputTexture, vTextureCoord);\n}";

    public final EglCore2 eglCore = new EglCore2();

    public final GlFramebufferProgram copyProgram;
    public final OverlayProgram overlayProgram;

    /**
     * A value of -1 means the texture has not been created; init() and release() both test for it.
     */
    public int inputTexture = -1;
    public int overlayTexture = -1;
    public int[] queueTextures = new int[0];

    /**
     * Stays -1 until set by code outside this class; render() refuses to draw unless both sizes
     * are positive.
     */
    public int renderWidth = -1;
    public int renderHeight = -1;

    /**
     * setRotation stores this value normalized to 0..359.
     */
    public volatile int rotation = 0;
    /**
     * setRotation fills this with a rotation about the texture centre, and both matrices are
     * combined into the transform uniform on every frame.
     */
    public final float[] transformMatrix = new float[16];
    public final float[] displayMatrix = new float[16];
    public volatile boolean mirrored = false;
    public volatile float blurStrength = 0.15f;
    public volatile int previewWidth = 0;
    public volatile int previewHeight = 0;

    /**
     * The person* fields hold the smoothed values the shader sees, and the target* fields hold the
     * goals they approach. Centres are normalized to 0..1 with 0.5 as the middle, scale lies in
     * [minScale, 3] and rotation is in degrees.
     */
    public boolean trackingEnabled = false;
    public float personCenterX = 0.5f;
    public float personCenterY = 0.5f;
    public float personScale = 1f;
    public float personRotation = 0f;
    public float targetCenterX = 0.5f;
    public float targetCenterY = 0.5f;
    public float targetScale = 1f;
    public float targetRotation = 0f;

    /**
     * setBlurRect keeps right > left and bottom > top in normalized units, and the full frame
     * 0,0,1,1 is the "no rect" value.
     */
    public boolean personBlurOn = false;
    public float blurRectLeft = 0f;
    public float blurRectTop = 0f;
    public float blurRectRight = 1f;
    public float blurRectBottom = 1f;

    /**
     * Lower bound for every scale, and also the scale the subject returns to when tracking is off.
     */
    public float minScale = 1f;

    /**
     * A value of 0 means the next render() reseeds the timing without taking a smoothing step;
     * release() and a tracking toggle both set it.
     */
    public long lastFrameTime = 0L;

    /**
     * setShaderControl writes these three fields, and applyOverlayState reads them for each frame
     * or capture.
     */
    public volatile float shaderCenterX = 0.5f;
    public volatile float shaderCenterY = 0.5f;
    public volatile float shaderIntensity = 1.0f;
    /**
     * render() replaces this with a new instance built from the smoothed centre and scale on every
     * frame.
     */
    public volatile ShaderControl shaderControl = new ShaderControl(0.5f, 0.5f, 1.0f);

    /**
     * trackingSpeed is used only when fastTracking is set, and then it acts directly as the
     * position response, clamped to 1..15.
     */
    public volatile float trackingSpeed = 5.0f;
    public volatile boolean fastTracking = false;

    public boolean initialized = false;
    /**
     * Set at the start of init() and cleared only at the end of release(); checkGlThread compares
     * it with the caller's thread.
     */
    public Thread glThread = null;

    /**
     * Only builds the program objects and sets both matrices to identity; the shaders and textures
     * are created later, when init() runs on the GL thread.
     */
    public GlRenderer(int overlayResId) {
        GlFramebufferProgram program = new GlFramebufferProgram(COPY_VERTEX_SHADER, COPY_FRAGMENT_SHADER);
        // Clearing initialized makes init() call copyProgram.init().
        program.transformLocation = -1;
        program.initialized = false;
        copyProgram = program;
        overlayProgram = new OverlayProgram(overlayResId);
        Matrix.setIdentityM(transformMatrix, 0);
        Matrix.setIdentityM(displayMatrix, 0);
    }

    // HELPERS

    public static float normalizeAngle(float degrees) {
        if (!Float.isFinite(degrees)) return 0f;
        float result = degrees % 360f;
        if (result > 180f) result -= 360f;
        if (result < -180f) result += 360f;
        return result;
    }

    public static float clamp01(float value) {
        // Math.max and Math.min pass NaN through, so NaN has to be handled before clamping.
        if (Float.isNaN(value)) return 0f;
        return Math.max(0f, Math.min(1f, value));
    }

    // GL THREAD MANAGEMENT - Ensures all GL operations happen on the same thread

    public final void checkGlThread() {
        Preconditions7.checkState("GlRenderer is not initialized", initialized);
        Preconditions7.checkState("Must be called on GL thread", glThread == Thread.currentThread());
    }

    /**
     * Initializes the context, shaders, and textures.
     * Must be called from the GL thread.
     */
    public final synchronized void init() {
        Thread currentThread = Thread.currentThread();

        // Quick check for re-initialization on same thread
        if (initialized) {
            Preconditions7.checkState("GlRenderer.init() called from a different GL thread", 
                glThread == currentThread);
            return;
        }

        // Ensure we're not initializing on a new thread if previously bound to another
        if (glThread != null && glThread != currentThread) {
            throw new IllegalStateException("GlRenderer initialized from a different GL thread");
        }

        // Bind context to this thread
        glThread = currentThread;

        try {
            // 1. Initialize EGL
            if (!eglCore.isInitialized()) {
                eglCore.init();
            }

            // 2. Initialize Shaders (requires EGL context)
            if (!copyProgram.initialized) {
                copyProgram.init();
            }
            if (!overlayProgram.initialized) {
                overlayProgram.init();
            }

            // 3. Create OpenGL Textures
            if (inputTexture == -1) {
                // createExternalTexture can return 0, which is stored as is; only -1 marks a slot
                // as empty.
                inputTexture = createExternalTexture();
            }
            if (overlayTexture == -1) {
                overlayTexture = createExternalTexture();
            }

            initialized = true;
        } catch (Throwable t) {
            Log.e(TAG, "GlRenderer init failed", t);
            try {
                release();
            } catch (Throwable cleanupError) {
                Log.e(TAG, "Cleanup after initialization failure also failed", cleanupError);
            }
            throw t;
        }
    }

    /**
     * Creates an external OES texture with linear filtering and edge clamping.
     */
    public static int createExternalTexture() {
        int[] tex = new int[1];
        GLES20.glGenTextures(tex.length, tex, 0);
        int name = tex[0];
        if (name != 0) {
            try {
                GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, name);
                GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0);

                // Check for errors during configuration
                int error;
                StringBuilder errors = null;
                while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                    if (errors == null) errors = new StringBuilder();
                    if (errors.length() > 0) errors.append(", ");
                    errors.append("0x").append(Integer.toHexString(error));
                }
                if (errors != null) {
                    Failures.fail(" failed with GL errors: ", errors, "createExternalTexture");
                }
            } catch (Throwable t) {
                // Clean up texture if configuration failed
                GLES20.glDeleteTextures(tex.length, tex, 0);
                throw t;
            }
        } else {
            Logger6.logError("glGenTextures returned texture ID 0");
        }

        return name;
    }

    /**
     * Cleans up GL resources (textures, shaders, EGL context).
     * Safe to call multiple times and safe if called during a failed init().
     */
    public final synchronized void release() {
        // Early exit: nothing to release
        // Check ALL resource fields, not just 'initialized' flag, to catch partial init failures
        boolean hasResources = glThread != null || initialized 
            || inputTexture != -1 || overlayTexture != -1 
            || queueTextures.length != 0
            || copyProgram.initialized 
            || overlayProgram.initialized 
            || eglCore.isInitialized();

        if (!hasResources) {
            return;
        }

        // Cleanup must run on the GL thread to access OpenGL handles
        if (glThread != null && Thread.currentThread() != glThread) {
            Log.e(TAG, "release() must run on the GL thread");
            return;
        }

        // Cleanup order: Queue Textures -> Input -> Overlay -> Programs -> EGL
        
        // Delete queue textures
        try {
            if (queueTextures.length > 0) {
                int[] ids = queueTextures;
                GLES20.glDeleteTextures(ids.length, ids, 0);
            }
        } catch (Throwable t) {
            Log.w(TAG, "Failed deleting queue textures", t);
        }
        queueTextures = new int[0];

        // Delete input texture
        try {
            if (inputTexture != -1) {
                int[] ids = { inputTexture };
                GLES20.glDeleteTextures(ids.length, ids, 0);
            }
        } catch (Throwable t) {
            Log.w(TAG, "Failed deleting input texture", t);
        }
        inputTexture = -1;

        // Delete overlay texture
        try {
            if (overlayTexture != -1) {
                int[] ids = { overlayTexture };
                GLES20.glDeleteTextures(ids.length, ids, 0);
            }
        } catch (Throwable t) {
            Log.w(TAG, "Failed deleting overlay texture", t);
        }
        overlayTexture = -1;

        // Release shader programs
        try {
            overlayProgram.release();
        } catch (Throwable t) {
            Log.w(TAG, "Failed releasing overlay program", t);
        }

        try {
            copyProgram.release();
        } catch (Throwable t) {
            Log.w(TAG, "Failed releasing copy program", t);
        }

        // Release EGL context
        try {
            eglCore.release();
        } catch (Throwable t) {
            Log.w(TAG, "Failed releasing GL context", t);
        }

        // Reset state so this object can be reused
        initialized = false;
        glThread = null;
        renderWidth = -1;
        renderHeight = -1;
        lastFrameTime = 0L;
        // Reset tracking state to avoid stale values on reuse
        personRotation = 0f;
        targetRotation = 0f;
        Matrix.setIdentityM(transformMatrix, 0);
        Matrix.setIdentityM(displayMatrix, 0);
    }

    // RENDERING
   /**
     * Renders a frame to the target surface.
     * 
     * 1. Updates the tracking physics (smooth position, scale, rotation).
     * 2. Updates the overlay program with current physics and blur state.
     * 3. Draws the camera feed + overlay + trails onto the target surface.
     */
    public final void render(long frameTimeNs, float[] updatedTexMatrix, Surface target) {
        checkGlThread();
        Preconditions7.checkState("Render size not set. Call setRenderSize(width,height) before rendering.", renderWidth > 0 && renderHeight > 0);

        // Sync states and update the program respectively
        applyOverlayState();
        overlayProgram.setMirrored(mirrored);
        overlayProgram.setBlurStrength(blurStrength);

        // Advance tracking physics
        long nowNs = System.nanoTime();
        // On the first frame after a reset there is no time step, so the current values are
        // published unchanged.
        if (lastFrameTime == 0L) {
            lastFrameTime = nowNs;
            shaderControl = new ShaderControl(personCenterX, personCenterY, personScale);
            overlayProgram.setPersonTransform(personCenterX, personCenterY, personScale, personRotation, trackingEnabled);
        } else {
            // The step is in seconds, clamped to 0..MAX_TRACKING_DT_SECONDS; for example, 16.7 ms
            // gives 0.0167.
            float dtSeconds = (nowNs - lastFrameTime) / 1_000_000_000f;
            lastFrameTime = nowNs;
            dtSeconds = Math.max(0f, Math.min(dtSeconds, MAX_TRACKING_DT_SECONDS));

            // Get goal values from detections
            float goalX = trackingEnabled ? targetCenterX : 0.5f;
            float goalY = trackingEnabled ? targetCenterY : 0.5f;
            float goalScale = trackingEnabled ? targetScale : minScale;
            float goalRotation = trackingEnabled ? targetRotation : 0f;

            // Position smoothing
            float dx = goalX - personCenterX;
            float dy = goalY - personCenterY;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            
            // Without fastTracking, the response grows with the distance: a gap of 0.1 gives 4.5,
            // and a gap of 0.3 gives 6.0.
            float posResponse = trackingEnabled ? 6.0f : 3.5f;
            if (trackingEnabled) {
                if (fastTracking) {
                    posResponse = Math.max(1.0f, Math.min(15.0f, trackingSpeed));
                } else if (distance >= 0.25f) posResponse = 6.0f;
                else if (distance >= 0.12f) posResponse = 5.2f;
                else if (distance >= 0.05f) posResponse = 4.5f;
                else posResponse = 3.8f;
            }
            // Exponential smoothing gives the same result whatever the frame rate. With a response
            // of 4.5 and dt of 0.0167, alpha is 1 - e^(-0.075), about 0.072, so the centre covers
            // 7.2% of the gap. Two half-length frames multiply to the same e^(-0.075).
            float posAlpha = 1f - (float) Math.exp(-posResponse * dtSeconds);
            personCenterX += dx * posAlpha;
            personCenterY += dy * posAlpha;

            // Scale smoothing
            float scaleDelta = goalScale - personScale;
            float scaleMag = Math.abs(scaleDelta);
            // A scale that is shrinking (negative delta) gets the faster set of responses (4.8,
            // 4.0, 3.4) and a growing one the slower set; for example, going from 1.0 to 1.5 is a
            // delta of +0.5, which uses 3.3.
            boolean zoomingIn = scaleDelta < 0f;
            float scaleResponse = trackingEnabled ? 6.0f : 3.0f;
            if (trackingEnabled) {
                if (zoomingIn) {
                    if (scaleMag >= 0.4f) scaleResponse = 4.8f;
                    else if (scaleMag >= 0.15f) scaleResponse = 4.0f;
                    else scaleResponse = 3.4f;
                } else {
                    if (scaleMag >= 0.4f) scaleResponse = 3.3f;
                    else if (scaleMag >= 0.15f) scaleResponse = 2.8f;
                    else scaleResponse = 2.2f;
                }
            }
            float scaleAlpha = 1f - (float) Math.exp(-scaleResponse * dtSeconds);
            personScale += scaleDelta * scaleAlpha;

            // Rotation smoothing
            float rotDelta = normalizeAngle(goalRotation - personRotation);
            float rotResponse = trackingEnabled ? 7.0f : 10.0f;
            float rotAlpha = 1f - (float) Math.exp(-rotResponse * dtSeconds);
            personRotation = normalizeAngle(personRotation + rotDelta * rotAlpha);
            float remainingRot = normalizeAngle(goalRotation - personRotation);
            if (Math.abs(remainingRot) < 0.05f) personRotation = goalRotation;

            // Clamp to safe bounding box
            personScale = Math.max(minScale, Math.min(3.0f, personScale));
            float margin = 0.5f / Math.max(1.0f, personScale);
            if (margin >= 0.5f) {
                personCenterX = 0.5f;
                personCenterY = 0.5f;
            } else {
                personCenterX = Math.max(margin, Math.min(1.0f - margin, personCenterX));
                personCenterY = Math.max(margin, Math.min(1.0f - margin, personCenterY));
            }

            // Deadbands for micro-jitter
            if (Math.abs(goalX - personCenterX) < 0.00008f) personCenterX = goalX;
            if (Math.abs(goalY - personCenterY) < 0.00008f) personCenterY = goalY;
            if (Math.abs(goalScale - personScale) < 0.0004f) personScale = goalScale;

            personCenterX = clamp01(personCenterX);
            personCenterY = clamp01(personCenterY);

            shaderControl = new ShaderControl(personCenterX, personCenterY, personScale);
            overlayProgram.setPersonTransform(personCenterX, personCenterY, personScale, personRotation, trackingEnabled);
        }

        // Render to surface via GL commands
        renderOverlayToSurface(inputTexture, overlayTexture, renderWidth, renderHeight, frameTimeNs, updatedTexMatrix, target);
    }

    // Render overlay using OverlayProgram and present over the EglCore2 surface
    private void renderOverlayToSurface(int inputTex, int overlayTex, int framebufferWidth, int framebufferHeight, 
                                long frameTimeNs, float[] updatedTexMatrix, Surface target) {
        
        // Without an initialized overlay program, the frame is neither drawn nor swapped.
        if (!overlayProgram.initialized) {
            Logger6.logError("GlProgramOverlay not initialized");
            return;
        }

        // Activate the shader program
        overlayProgram.use();
        // The elapsed milliseconds wrap every 1,000,000, so the time runs 0..999.999 s and stays
        // small enough for a float to still resolve milliseconds.
        overlayProgram.timeSeconds = SystemClock.elapsedRealtime() % 1000000L / 1000.0f;
        // The trail buffers are resized only when the output size changes and trails are on;
        // renderTrailToSurface also sizes them lazily.
        if (framebufferWidth != overlayProgram.viewWidth || framebufferHeight != overlayProgram.viewHeight) {
            overlayProgram.viewWidth = framebufferWidth;
            overlayProgram.viewHeight = framebufferHeight;
            if (overlayProgram.trailEnabled) {
                overlayProgram.resizeTrail(framebufferWidth, framebufferHeight);
            }
        }

        // combineMatrices fills a new array from transformMatrix and displayMatrix on each frame.
        float[] combinedMatrix = new float[16];
        OverlayProgram.combineMatrices(combinedMatrix, transformMatrix, displayMatrix, 0.0f);

        // Upload uniforms; a negative location means the shader does not use it
        if (overlayProgram.texMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(overlayProgram.texMatrixLocation, 1, false, updatedTexMatrix, 0);
        }
        if (overlayProgram.transformMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(overlayProgram.transformMatrixLocation, 1, false, combinedMatrix, 0);
        }
        if (overlayProgram.inputTextureLocation >= 0) {
            // Sampler unit 0 matches the GL_TEXTURE0 binding of the camera texture below.
            GLES20.glUniform1i(overlayProgram.inputTextureLocation, 0);
        }
        if (overlayProgram.primaryParamsLocation >= 0) {
            // Each upload sends three vec4 values, so primaryParams and secondaryParams must each
            // hold at least 12 floats.
            GLES20.glUniform4fv(overlayProgram.primaryParamsLocation, 3, overlayProgram.primaryParams, 0);
        }
        if (overlayProgram.secondaryParamsLocation >= 0) {
            GLES20.glUniform4fv(overlayProgram.secondaryParamsLocation, 3, overlayProgram.secondaryParams, 0);
        }
        if (overlayProgram.previewWidthLocation >= 0) {
            GLES20.glUniform1i(overlayProgram.previewWidthLocation, overlayProgram.previewWidth);
        }
        if (overlayProgram.previewHeightLocation >= 0) {
            GLES20.glUniform1i(overlayProgram.previewHeightLocation, overlayProgram.previewHeight);
        }
        if (overlayProgram.shaderIntensityLocation >= 0) {
            GLES20.glUniform1f(overlayProgram.shaderIntensityLocation, overlayProgram.shaderIntensity);
        }
        if (overlayProgram.timeLocation >= 0) {
            GLES20.glUniform1f(overlayProgram.timeLocation, overlayProgram.timeSeconds);
        }
        if (overlayProgram.resolutionLocation >= 0) {
            GLES20.glUniform2f(overlayProgram.resolutionLocation, framebufferWidth, framebufferHeight);
        }
        if (overlayProgram.shaderCenterLocation >= 0) {
            GLES20.glUniform2f(overlayProgram.shaderCenterLocation, overlayProgram.shaderCenterX, overlayProgram.shaderCenterY);
        }
        if (overlayProgram.mirroredLocation >= 0) {
            GLES20.glUniform1i(overlayProgram.mirroredLocation, overlayProgram.mirrored ? 1 : 0);
        }
        overlayProgram.applyRenderSize(framebufferWidth, framebufferHeight);
        if (overlayProgram.personBlurLocation >= 0) {
            GLES20.glUniform1i(overlayProgram.personBlurLocation, overlayProgram.personBlurOn ? 1 : 0);
        }
        if (overlayProgram.blurRectLocation >= 0) {
            GLES20.glUniform4f(overlayProgram.blurRectLocation, overlayProgram.blurRectLeft, overlayProgram.blurRectTop,
                    overlayProgram.blurRectRight, overlayProgram.blurRectBottom);
        }
        if (overlayProgram.overlayReadyLocation >= 0) {
            GLES20.glUniform1i(overlayProgram.overlayReadyLocation, overlayProgram.overlayReady ? 1 : 0);
        }

        // Bind input textures (camera feed and overlay)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, inputTex);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, overlayTex);

        overlayProgram.prepareDraw();
        
        // The trail path writes the frame into an offscreen texture and then blits it, while the
        // plain path sets the trail flag to 0 and draws straight to the surface.
        if (overlayProgram.trailEnabled) {
            // Trails must be composed into a texture (multi-pass)
            renderTrailToSurface(frameTimeNs, target);
        } else {
            // Standard single-pass rendering directly to the surface
            if (overlayProgram.trailEnabledLocation >= 0) {
                GLES20.glUniform1i(overlayProgram.trailEnabledLocation, 0);
            }
            // A failed swap with IllegalStateException is logged and the frame is dropped; other
            // exceptions propagate to the caller.
            try {
                eglCore.drawAndSwap(target, frameTimeNs);
            } catch (IllegalStateException e) {
                Log.w("GlProgramOverlay", "drawAndSwap failed", e);
            }
        }
    }

    /**
     * ping picks which texture is read as the previous frame and which is written. The pass
     * renders through destinationFramebuffer and then blits destinationTextureId, so framebufferA
     * must render into textureB and framebufferB into textureA.
     */
    private void renderTrailToSurface(long frameTimeNs, Surface target) {
        if (overlayProgram.trailWidth <= 0 || overlayProgram.trailHeight <= 0) {
            overlayProgram.resizeTrail(overlayProgram.viewWidth, overlayProgram.viewHeight);
        }

        // Determine ping-pong targets
        int sourceTextureId;
        int destinationTextureId;
        int destinationFramebuffer;

        if (overlayProgram.ping) {
            sourceTextureId = overlayProgram.textureA;
            destinationTextureId = overlayProgram.textureB;
            destinationFramebuffer = overlayProgram.framebufferA;
        } else {
            sourceTextureId = overlayProgram.textureB;
            destinationTextureId = overlayProgram.textureA;
            destinationFramebuffer = overlayProgram.framebufferB;
        }

        // Render blended frame to the destination texture binding its FBO
        try {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, destinationFramebuffer);
            // The finally block restores the default framebuffer and the view-sized viewport even
            // if the draw throws, so later passes do not write offscreen.
            GLES20.glViewport(0, 0, overlayProgram.trailWidth, overlayProgram.trailHeight);

            // Point the shader at the previous frame's source texture
            if (overlayProgram.trailEnabledLocation >= 0) {
                GLES20.glUniform1i(overlayProgram.trailEnabledLocation, 1);
            }
            if (overlayProgram.trailFadeLocation >= 0) {
                GLES20.glUniform1f(overlayProgram.trailFadeLocation, overlayProgram.trailFade);
            }
            if (overlayProgram.trailTextureLocation >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTextureId);
            }

            GlViewportDrawer.drawViewport(overlayProgram.trailWidth, overlayProgram.trailHeight);
        } finally {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, overlayProgram.viewWidth, overlayProgram.viewHeight);
        }

        // Blit the trail texture to the screen surface
        // Lazy init blit program if needed
        BlitProgram blit = overlayProgram.blitProgram;
        if (blit == null) {
            blit = new BlitProgram(BLIT_VERTEX_SHADER, BLIT_FRAGMENT_SHADER);
            blit.transformLocation = -1;
            try {
                blit.init();
            } catch (RuntimeException | Error t) {
                try { blit.release(); } catch (RuntimeException ignore) {}
                throw t;
            }
            overlayProgram.blitProgram = blit;
        }

        // The blit program is bound with an identity texture matrix, and the texture just written
        // is bound on unit 0.
        blit.use();
        GLES20.glUniformMatrix4fv(blit.transformLocation, 1, false, OverlayProgram.IDENTITY_MATRIX, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, destinationTextureId);
        
        try {
            eglCore.drawAndSwap(target, frameTimeNs);
        } catch (IllegalStateException e) {
            Log.w("GlProgramOverlay", "Failed to blit trail to surface", e);
        }

        // Swap ping-pong for next frame (call ping AFTER blit)
        overlayProgram.ping = !overlayProgram.ping;
    }

    // CAMERA AND TRACKING MANAGEMENT
    public final void setRotation(int rotation) {
        checkGlThread(); // Ensure we're on the GL thread for matrix modification
        this.rotation = ((rotation % 360) + 360) % 360;
        Matrix.setIdentityM(transformMatrix, 0);
        Matrix.translateM(transformMatrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(transformMatrix, 0, this.rotation, 0, 0, 1);
        Matrix.translateM(transformMatrix, 0, -0.5f, -0.5f, 0f);
    }

    /**
     * A toggle clears lastFrameTime, so the next render() reseeds instead of stepping. Turning
     * tracking off snaps every value to the centre at minScale at once, while turning it on keeps
     * the current person values and only re-syncs shaderControl.
     */
    public final void setTrackingEnabled(boolean enabled) {
        checkGlThread();
        boolean changed = (trackingEnabled != enabled);
        trackingEnabled = enabled;

        if (changed) {
            lastFrameTime = 0L;
        }

        if (!enabled) {
            personCenterX = 0.5f;
            personCenterY = 0.5f;
            personScale = minScale;
            personRotation = 0f;
            targetCenterX = 0.5f;
            targetCenterY = 0.5f;
            targetScale = minScale;
            targetRotation = 0f;
            shaderControl = new ShaderControl(0.5f, 0.5f, minScale);
        } else if (changed) {
            // Re-sync shader with current tracking state to prevent a jump on start.
            shaderControl = new ShaderControl(personCenterX, personCenterY, personScale);
        }
    
        // The program gets the enabled flag on every call, even when it did not change.
        overlayProgram.setPersonTransform(personCenterX, personCenterY, personScale, personRotation, enabled);
    }

    /**
     * Sets only the goals, which render() approaches over time; for example, a rotation of 270 is
     * stored as -90 and a scale of 5 as 3.
     */
    public final void setTarget(float centerX, float centerY, float scale, float rotation) {
        checkGlThread();
        targetCenterX = clamp01(centerX);
        targetCenterY = clamp01(centerY);
        targetScale = Math.max(minScale, Math.min(3.0f, scale));
        targetRotation = normalizeAngle(rotation);
    }

    /**
     * An unchanged value returns early, and any failure is logged instead of thrown.
     */
    public final void setOverlayReady(boolean ready) {
        checkGlThread();
        try {
            if (overlayProgram.overlayReady == ready) return;
            overlayProgram.overlayReady = ready;
        } catch (Throwable t) {
            Log.e(TAG, "setOverlayReady failed: " + ready, t);
        }
    }

    /**
     * The edges are clamped first and only then checked, so (-0.2, 0, 1.3, 1) becomes the full
     * frame, while an inverted or empty rect such as (0.6, 0, 0.4, 1) is ignored and the previous
     * rect stays.
     */
    public final void setBlurRect(float left, float top, float right, float bottom) {
        checkGlThread();
        float clampedLeft = clamp01(left);
        float clampedTop = clamp01(top);
        float clampedRight = clamp01(right);
        float clampedBottom = clamp01(bottom);
        if (clampedRight <= clampedLeft || clampedBottom <= clampedTop) {
            Log.w(TAG, "Ignoring invalid person blur rect: " + clampedLeft + "," + clampedTop + "," + clampedRight + "," + clampedBottom);
            return;
        }
        
        blurRectLeft = clampedLeft;
        blurRectTop = clampedTop;
        blurRectRight = clampedRight;
        blurRectBottom = clampedBottom;
        overlayProgram.setBlurRect(clampedLeft, clampedTop, clampedRight, clampedBottom);
    }

    /**
     * Turning blur off resets the rect to the full frame both here and in the program, while
     * turning it on keeps the last rect set.
     */
    public final void setPersonBlurOn(boolean enabled) {
        checkGlThread();
        this.personBlurOn = enabled;
        overlayProgram.personBlurOn = enabled;

        if (!enabled) {
            blurRectLeft = 0f;
            blurRectTop = 0f;
            blurRectRight = 1f;
            blurRectBottom = 1f;
            overlayProgram.setBlurRect(0f, 0f, 1f, 1f);
        }
    }

    /**
     * If any argument is NaN, the whole call is ignored. The clamped values are kept in the
     * volatile fields, so applyOverlayState sends them again on every later frame.
     */
    public final void setShaderControl(float centerX, float centerY, float intensity) {
        checkGlThread();
        try {
            if (Float.isNaN(centerX) || Float.isNaN(centerY) || Float.isNaN(intensity)) return;
            shaderCenterX = Math.max(0f, Math.min(1f, centerX));
            shaderCenterY = Math.max(0f, Math.min(1f, centerY));
            shaderIntensity = Math.max(0f, Math.min(1f, intensity));
            
            overlayProgram.setShaderCenter(shaderCenterX, shaderCenterY);
            float currentIntensity = shaderIntensity;
            if (!Float.isNaN(currentIntensity)) {
                overlayProgram.shaderIntensity = Math.max(0f, Math.min(1f, currentIntensity));
            }
        } catch (Throwable t) {
            Log.e(TAG, "setShaderControl failed", t);
        }
    }

    /**
     * Changes below 0.0001 are skipped. render() and captureFrame push blurStrength to the program
     * anyway.
     */
    public final void setBlurStrength(float strength) {
        checkGlThread();
        float clamped = Math.max(0f, Math.min(1f, strength));
        if (Math.abs(blurStrength - clamped) < 0.0001f) return;
        blurStrength = clamped;
        overlayProgram.setBlurStrength(clamped);
    }

    /**
     * Renders the current overlay state, including tracking and blur, into a Bitmap. The longer
     * side is capped at 2560 and both sides are made even with & ~1 and at least 2. For example,
     * 4000x3000 scales by 0.64 to 2560x1920, 1001x501 becomes 1000x500, and any non-positive size
     * falls back to 1920x1080.
     */
    public final Bitmap captureFrame(int targetWidth, int targetHeight, float[] updatedTexMatrix) {
        checkGlThread();
        overlayProgram.setMirrored(mirrored);
        overlayProgram.setBlurStrength(blurStrength);
        applyOverlayState();
        final int maxFrameDimension = 2560;
        Size resolvedSize;
        if (targetWidth > 0 && targetHeight > 0) {
            int maxDim = Math.max(targetWidth, targetHeight);
            float scale = maxDim > maxFrameDimension ? (float) maxFrameDimension / (float) maxDim : 1f;
            int scaledWidth = Math.round(targetWidth * scale);
            int scaledHeight = Math.round(targetHeight * scale);
            scaledWidth = Math.max(2, scaledWidth & ~1);
            scaledHeight = Math.max(2, scaledHeight & ~1);
            resolvedSize = new Size(scaledWidth, scaledHeight);
        } else {
            resolvedSize = new Size(1920, 1080);
        }
        return overlayProgram.renderToBitmap(
                inputTexture,
                overlayTexture,
                resolvedSize.getWidth(),
                resolvedSize.getHeight(),
                updatedTexMatrix,
                transformMatrix,
                displayMatrix
        );
    }
   
    /**
     * Renders without mirroring, tracking or person blur, at the size passed in with no capping.
     * The finally block restores the program from the renderer's own fields, so the next render()
     * looks as it did before.
     */
    public final Bitmap captureUnfiltered(int targetWidth, int targetHeight, float[] updatedTexMatrix) {
        checkGlThread();
        boolean savedTracking = trackingEnabled;
        boolean savedPersonBlur = personBlurOn;
        float savedPersonCenterX = personCenterX;
        float savedPersonCenterY = personCenterY;
        float savedPersonScale = personScale;
        float savedPersonRotation = personRotation;
        try {
            overlayProgram.setMirrored(false);
            applyOverlayState();
            overlayProgram.setPersonTransform(0.5f, 0.5f, 1f, 0f, false);
            overlayProgram.personBlurOn = false;
            return overlayProgram.renderToBitmap(
                    inputTexture,
                    overlayTexture,
                    targetWidth,
                    targetHeight,
                    updatedTexMatrix,
                    transformMatrix,
                    displayMatrix
            );
        } finally {
            overlayProgram.setMirrored(mirrored);
            overlayProgram.setBlurStrength(blurStrength);
            overlayProgram.setPersonTransform(savedPersonCenterX, savedPersonCenterY, savedPersonScale, savedPersonRotation, savedTracking);
            overlayProgram.personBlurOn = savedPersonBlur;
            overlayProgram.setBlurRect(blurRectLeft, blurRectTop, blurRectRight, blurRectBottom);
        }
    }

    /**
     * Copies the volatile preview size and shader centre into the program. A NaN intensity leaves
     * the program's previous intensity in place. The method makes no thread check of its own and
     * relies on its callers to do so.
     */
    public final void applyOverlayState() {
        overlayProgram.previewWidth = previewWidth;
        overlayProgram.previewHeight = previewHeight;
        overlayProgram.setShaderCenter(shaderCenterX, shaderCenterY);
        float currentIntensity = shaderIntensity;
        if (Float.isNaN(currentIntensity)) {
            return;
        }
        overlayProgram.shaderIntensity = Math.max(0f, Math.min(1f, currentIntensity));
    }
}
