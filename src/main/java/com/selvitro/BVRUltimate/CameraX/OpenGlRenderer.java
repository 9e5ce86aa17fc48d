package com.selvitro.BVRUltimate.CameraX;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.ShaderProvider;
import androidx.camera.core.processing.util.GLUtils;
import androidx.camera.core.processing.util.GraphicDeviceInfo;
import androidx.camera.core.processing.util.OutputSurface;

import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * CameraX's renderer with the controls of the app's filters. Before each frame it hands the
 * filter shader its settings as uniforms: uBeta and uBeta2 (the filter strengths, 0 meaning the
 * filter's own default), uTime (seconds since the first frame), uTexelSize (one pixel of the
 * output) and uFace (the face centre and size, in texture coordinates). With mTrailsEnabled the
 * bright parts of earlier frames stay on and fade out slowly, as in a long exposure.
 *
 * Every method runs on the GL thread that called init, like the CameraX renderer's own.
 */
public final class OpenGlRenderer extends androidx.camera.core.processing.OpenGlRenderer {
    private static final String TAG = "OpenGlRenderer";
    // Blend equation that keeps the brighter of the two colours (GLES30.GL_MAX, EXT_blend_minmax).
    private static final int GL_MAX = 0x8008;

    private static final String TRAIL_VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vCoord = aTextureCoord.xy;\n"
            + "}\n";
    private static final String TRAIL_FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vCoord;\n"
            + "uniform sampler2D uTrails;\n"
            + "uniform float uGain;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(uTrails, vCoord);\n"
            + "    gl_FragColor = vec4(clamp(c.rgb * uGain, 0.0, 1.0), 1.0);\n"
            + "}\n";
    private static final FloatBuffer POSITIONS =
            GLUtils.createFloatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private static final FloatBuffer COORDS =
            GLUtils.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    // Filter strengths read by the shaders; 0 keeps the filter's default.
    public volatile float mBeta;
    public volatile float mBeta2;
    // Face centre and size in texture coordinates; a size of 0 lets the shader pick one.
    public volatile float mFaceX = 0.5f;
    public volatile float mFaceY = 0.5f;
    public volatile float mFaceW;
    public volatile float mFaceH;

    public volatile boolean mTrailsEnabled;
    /**
     * False makes the next frame start the trails afresh from black; the renderer sets it back to
     * true once the buffers are cleared.
     */
    public volatile boolean mTrailsCleared;
    // How much of the trails is left after each frame, and the brightness they are shown with.
    private float mTrailDecay = 0.95f;
    private float mTrailGain = 1.0f;

    private SurfaceTexture mInputSurfaceTexture;
    private long mFirstTimestampNs = -1;
    private int mTrailProgram = -1;
    // One trail buffer per output surface, since outputs can differ in size.
    private final Map<Surface, int[]> mTrails = new HashMap<>();

    public OpenGlRenderer() {
        super();
    }

    /** Sets up the GL context for SDR input with the given filter shader. */
    public void init(@NonNull ShaderProvider shaderProvider) {
        init(DynamicRange.SDR, Collections.singletonMap(GLUtils.InputFormat.DEFAULT, shaderProvider));
    }

    /** The camera always sends its frames through the DEFAULT input, so that program is used. */
    @NonNull
    @Override
    public GraphicDeviceInfo init(@NonNull DynamicRange dynamicRange,
            @NonNull Map<GLUtils.InputFormat, ShaderProvider> shaderOverrides) {
        GraphicDeviceInfo info = super.init(dynamicRange, shaderOverrides);
        setInputFormat(GLUtils.InputFormat.DEFAULT);
        return info;
    }

    /**
     * The SurfaceTexture on the renderer's input texture, made on the first call after init. The
     * caller attaches the frame listener and releases it.
     */
    @NonNull
    public SurfaceTexture getInputSurfaceTexture() {
        if (mInputSurfaceTexture == null) {
            mInputSurfaceTexture = new SurfaceTexture(getTextureName());
        }
        return mInputSurfaceTexture;
    }

    /**
     * @param decay share of the trails kept from one frame to the next, 0 to 1
     * @param gain brightness the trails are shown with
     */
    public void setTrailParams(float decay, float gain) {
        mTrailDecay = decay;
        mTrailGain = gain;
    }

    @Override
    public void render(long timestampNs, @NonNull float[] textureTransform, @NonNull Surface surface) {
        if (!mInitialized.get()) {
            // Lets the CameraX renderer report the call before init.
            super.render(timestampNs, textureTransform, surface);
            return;
        }
        if (mFirstTimestampNs < 0) {
            mFirstTimestampNs = timestampNs;
        }
        OutputSurface outputSurface = getOutSurfaceOrThrow(surface);
        if (!mTrailsEnabled || outputSurface == GLUtils.NO_OUTPUT_SURFACE) {
            setFilterUniforms(timestampNs, outputSurface);
            super.render(timestampNs, textureTransform, surface);
            return;
        }
        renderWithTrails(timestampNs, textureTransform, surface, outputSurface);
    }

    @Override
    public void unregisterOutputSurface(@NonNull Surface surface) {
        super.unregisterOutputSurface(surface);
        int[] trail = mTrails.remove(surface);
        if (trail != null) {
            GLUtils.deleteFbo(trail[0]);
            GLUtils.deleteTexture(trail[1]);
        }
    }

    @Override
    public void release() {
        if (mInitialized.get()) {
            for (int[] trail : mTrails.values()) {
                GLUtils.deleteFbo(trail[0]);
                GLUtils.deleteTexture(trail[1]);
            }
            if (mTrailProgram != -1) {
                GLES20.glDeleteProgram(mTrailProgram);
            }
        }
        mTrails.clear();
        mTrailProgram = -1;
        mInputSurfaceTexture = null;
        mFirstTimestampNs = -1;
        super.release();
    }

    // Hands the filter shader in use its settings. A shader without one of them ignores it.
    private void setFilterUniforms(long timestampNs, OutputSurface outputSurface) {
        int[] program = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, program, 0);
        if (program[0] == 0) {
            return;
        }
        int handle = program[0];
        GLES20.glUniform1f(GLES20.glGetUniformLocation(handle, "uBeta"), mBeta);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(handle, "uBeta2"), mBeta2);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(handle, "uTime"),
                (timestampNs - mFirstTimestampNs) / 1e9f);
        if (outputSurface != GLUtils.NO_OUTPUT_SURFACE
                && outputSurface.getWidth() > 0 && outputSurface.getHeight() > 0) {
            GLES20.glUniform2f(GLES20.glGetUniformLocation(handle, "uTexelSize"),
                    1f / outputSurface.getWidth(), 1f / outputSurface.getHeight());
        }
        GLES20.glUniform4f(GLES20.glGetUniformLocation(handle, "uFace"), mFaceX, mFaceY, mFaceW, mFaceH);
    }

    /**
     * Draws the frame into the output's trail buffer, where the older content has first been faded
     * by the decay and the brighter colour of each pixel wins, then shows the buffer on the output.
     */
    private void renderWithTrails(long timestampNs, float[] textureTransform, Surface surface,
            OutputSurface outputSurface) {
        int width = outputSurface.getWidth();
        int height = outputSurface.getHeight();
        makeCurrent(outputSurface.getEglSurface());
        mCurrentSurface = surface;

        int[] trail = trailFor(surface, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, trail[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glScissor(0, 0, width, height);
        if (!mTrailsCleared) {
            for (int[] other : mTrails.values()) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, other[0]);
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, trail[0]);
            mTrailsCleared = true;
        }

        // The camera frame, with the filter, over the faded trails.
        useAndConfigureProgramWithTexture(getTextureName());
        ((GLUtils.SamplerShaderProgram) mCurrentProgram).updateTextureMatrix(textureTransform);
        setFilterUniforms(timestampNs, outputSurface);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Fading: the source is ignored and the buffer is scaled by the decay.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        GLES20.glBlendColor(mTrailDecay, mTrailDecay, mTrailDecay, 1f);
        GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_CONSTANT_COLOR);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBlendEquation(GL_MAX);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        GLES20.glDisable(GLES20.GL_BLEND);

        // The trails onto the output.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(mTrailProgram);
        int position = GLES20.glGetAttribLocation(mTrailProgram, "aPosition");
        int coord = GLES20.glGetAttribLocation(mTrailProgram, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, POSITIONS);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, COORDS);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, trail[1]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mTrailProgram, "uTrails"), 1);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mTrailProgram, "uGain"), mTrailGain);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLUtils.checkGlErrorOrThrow("glDrawArrays");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The camera program is current again for the next frame.
        useAndConfigureProgramWithTexture(getTextureName());

        EGLExt.eglPresentationTimeANDROID(mEglDisplay, outputSurface.getEglSurface(), timestampNs);
        if (!EGL14.eglSwapBuffers(mEglDisplay, outputSurface.getEglSurface())) {
            Log.w(TAG, "Failed to swap buffers with EGL error: 0x" + Integer.toHexString(EGL14.eglGetError()));
            removeOutputSurfaceInternal(surface, false);
        }
    }

    // The framebuffer and texture of the output's trails, made on first use or when its size changed.
    private int[] trailFor(Surface surface, int width, int height) {
        if (mTrailProgram == -1) {
            mTrailProgram = GLES20.glCreateProgram();
            GLES20.glAttachShader(mTrailProgram, GLUtils.loadShader(GLES20.GL_VERTEX_SHADER, TRAIL_VERTEX_SHADER));
            GLES20.glAttachShader(mTrailProgram, GLUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, TRAIL_FRAGMENT_SHADER));
            GLES20.glLinkProgram(mTrailProgram);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(mTrailProgram, GLES20.GL_LINK_STATUS, linked, 0);
            if (linked[0] != GLES20.GL_TRUE) {
                String log = GLES20.glGetProgramInfoLog(mTrailProgram);
                GLES20.glDeleteProgram(mTrailProgram);
                mTrailProgram = -1;
                throw new IllegalStateException("Could not link trail program: " + log);
            }
        }
        int[] trail = mTrails.get(surface);
        if (trail != null && trail[2] == width && trail[3] == height) {
            return trail;
        }
        if (trail != null) {
            GLUtils.deleteFbo(trail[0]);
            GLUtils.deleteTexture(trail[1]);
        }
        int texture = GLUtils.generateTexture();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        int fbo = GLUtils.generateFbo();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        trail = new int[]{fbo, texture, width, height};
        mTrails.put(surface, trail);
        return trail;
    }
}
