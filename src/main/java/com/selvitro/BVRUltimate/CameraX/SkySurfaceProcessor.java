/*
 * Runs one of several camera effects as a CameraX SurfaceProcessor, with the effect chosen by the
 * variant passed to the constructor. The constructor starts a named handler thread, wraps it in
 * glExecutor and queues a renderer-init task on it. onInputSurface must then run on that same
 * thread; it creates a SurfaceTexture on the renderer's texture and hands its Surface to the
 * camera. onOutputSurface registers each output Surface with the renderer and records it in
 * outputSurfaces. onFrameAvailable, delivered on glHandler, draws each new camera frame into each
 * recorded output, using one renderer and two shared matrix arrays.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.DynamicRange;
import unnamed.EffectInputSurfaces;
import unnamed.SurfaceProcessorSteps;
import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.SurfaceOutput;
import androidx.core.util.Preconditions;

import unnamed.SharedSteps;
import com.selvitro.BVRUltimate.CameraX.util.SkyShaderProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The same instance acts as the processor and as the frame listener that onInputSurface attaches
 * to each SurfaceTexture it creates, so every input's frames go through this object's single
 * glRenderer.
 */
public final class SkySurfaceProcessor implements SurfaceProcessor, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Ten shader providers, built with the numbers 5 to 14, are created once when the class loads
     * and shared by every instance. SkyRendererInitTask passes SKY_SHADER_PROVIDER to the
     * renderer. The same numbers 5 to 14 come back as the codes that onOutputSurface hands to
     * HDRSurfaceProcessorSurfaceOutputConsumer.
     */
    public static final SkyShaderProvider Night_SHADER_PROVIDER = new SkyShaderProvider(5);
    public static final SkyShaderProvider ORTON_SHADER_PROVIDER = new SkyShaderProvider(6);
    public static final SkyShaderProvider PORTRAIT_SHADER_PROVIDER = new SkyShaderProvider(7);
    public static final SkyShaderProvider Rotate_SHADER_PROVIDER = new SkyShaderProvider(8);
    public static final SkyShaderProvider SHARPEN_SHADER_PROVIDER = new SkyShaderProvider(9);
    public static final SkyShaderProvider SKY_SHADER_PROVIDER = new SkyShaderProvider(10);
    public static final SkyShaderProvider THERMAL_SHADER_PROVIDER = new SkyShaderProvider(11);
    public static final SkyShaderProvider TimeBlend_SHADER_PROVIDER = new SkyShaderProvider(12);
    public static final SkyShaderProvider TONE_MAPPING_SHADER_PROVIDER = new SkyShaderProvider(13);
    public static final SkyShaderProvider UNSHARPEN_SHADER_PROVIDER = new SkyShaderProvider(14);
    /**
     * In the constructor, 1 to 9 have their own cases, and 0 and every other value share default.
     * In the three callbacks, 0 to 8 have cases and everything else falls to default. So 9 and,
     * say, 42 behave alike after construction, even though different init tasks set up their
     * renderers.
     */
    public final int variant;
    /**
     * Handler on the thread the constructor started. onInputSurface gives it to each
     * SurfaceTexture, so onFrameAvailable runs on the same thread that ran the renderer's init
     * task.
     */
    @NonNull
    public final Handler glHandler;
    /**
     * Built on glHandler, so anything submitted here runs on the processor's handler thread. It
     * runs the init task, receives the provideSurface release callback and delivers the events of
     * each output's consumer.
     */
    @NonNull
    public final ScheduledExecutorService glExecutor;
    /**
     * A single renderer serves every input and output. Its texture name backs each input
     * SurfaceTexture, each output Surface is registered with it, and each render call draws into
     * one output. The constructor only queues init, so init runs on the handler thread after the
     * constructor has returned.
     */
    @NonNull
    public final OpenGlRenderer glRenderer;
    /**
     * Scratch 4x4 matrix of 16 floats that updateTransformMatrix overwrites for one output just
     * before that output is rendered. It is reused for every output and every frame, so its
     * contents hold only for the render call that follows.
     */
    public final float[] surfaceTransform;
    /**
     * Receives the SurfaceTexture's 4x4 transform on each frame; getTransformMatrix needs an array
     * of exactly 16 floats.
     */
    @NonNull
    public final float[] textureTransform;
    /**
     * Maps each SurfaceOutput to the Surface it returned from getSurface. onOutputSurface fills it
     * and onFrameAvailable walks it on every frame, so an output gets frames only after it is put
     * here. Calling onOutputSurface again with an equal SurfaceOutput replaces the stored Surface.
     */
    @NonNull
    public final HashMap<SurfaceOutput, Surface> outputSurfaces;

    /**
     * z chooses between the two init-task forms, and i becomes variant. Every branch allocates the
     * same renderer, map and two 16-float arrays; the branches differ only in the handler-thread
     * name and the init task they queue. The names must match the ones onInputSurface compares
     * with Thread.currentThread().getName(), or its checkState throws IllegalStateException.
     */
    public SkySurfaceProcessor(boolean z, int i) {
        this.variant = i;
        switch (i) {
            case 1:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                // The name given to startThread is the one onInputSurface case 1 later compares
                // with the current thread's name.
                HandlerThread handlerThread = SurfaceProcessorSteps.startThread("BrighterSurfaceProcessor");
                this.glHandler = new Handler(handlerThread.getLooper());
            // Because the executor is built on the handler, the init task below runs on the new
            // thread and not on the thread calling the constructor.
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            // Passes code 0 when z is true and 1 when it is false, the same pair the default
            // branch gives SkyRendererInitTask.
            if (z) {
                    this.glExecutor.execute(new NightRendererInit(this, 0));
                return;
            } else {
                    this.glExecutor.execute(new NightRendererInit(this, 1));
                return;
            }
            // Uses the SharpenSurfaceProcessor name, like case 5, case 9 and non-zero default
            // values; onInputSurface case 2 checks for this name.
            case 2:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                this.glHandler = new Handler(SurfaceProcessorSteps.startThread("SharpenSurfaceProcessor").getLooper());
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            if (z) {
                    this.glExecutor.execute(new OrtonRendererInit(this, 0));
                return;
            } else {
                    this.glExecutor.execute(new OrtonRendererInit(this, 1));
                return;
            }
            // Shares the BrighterSurfaceProcessor name with variants 0 and 1, and onInputSurface
            // case 3 checks for it.
            case 3:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                HandlerThread handlerThread2 = SurfaceProcessorSteps.startThread("BrighterSurfaceProcessor");
                this.glHandler = new Handler(handlerThread2.getLooper());
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            if (z) {
                    this.glExecutor.execute(new PortraitRendererInit(this, 0));
                return;
            } else {
                    this.glExecutor.execute(new PortraitRendererInit(this, 1));
                return;
            }
            // Only variant 4 uses RotateSurfaceProcessor, and onInputSurface case 4 requires it.
            case 4:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                HandlerThread handlerThread3 = SurfaceProcessorSteps.startThread("RotateSurfaceProcessor");
                this.glHandler = new Handler(handlerThread3.getLooper());
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            if (z) {
                    this.glExecutor.execute(new RotateRendererInit(this, 0));
                return;
            } else {
                    this.glExecutor.execute(new RotateRendererInit(this, 1));
                return;
            }
            case 5:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                HandlerThread handlerThread4 = SurfaceProcessorSteps.startThread("SharpenSurfaceProcessor");
                this.glHandler = new Handler(handlerThread4.getLooper());
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            if (z) {
                    this.glExecutor.execute(new SharpenRendererInit(this, 0));
                return;
            } else {
                    this.glExecutor.execute(new SharpenRendererInit(this, 1));
                return;
            }
            // From here to case 9 the init tasks receive a DynamicRange directly,
            // HDR_UNSPECIFIED_10_BIT when z is true and SDR when it is false, instead of an
            // integer code.
            case 6:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                HandlerThread handlerThread5 = SurfaceProcessorSteps.startThread("ThermalSurfaceProcessor");
                this.glHandler = new Handler(handlerThread5.getLooper());
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            if (z) {
                    this.glExecutor.execute(new ThermalSurfaceInitRunnable(this, DynamicRange.HDR_UNSPECIFIED_10_BIT));
                return;
            } else {
                    this.glExecutor.execute(new ThermalSurfaceInitRunnable(this, DynamicRange.SDR));
                return;
            }
            case 7:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                HandlerThread handlerThread6 = SurfaceProcessorSteps.startThread("TimeMixSurfaceProcessor");
                this.glHandler = new Handler(handlerThread6.getLooper());
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            if (z) {
                    this.glExecutor.execute(new TimeBlendSurfaceInitRunnable(this, DynamicRange.HDR_UNSPECIFIED_10_BIT));
                return;
            } else {
                    this.glExecutor.execute(new TimeBlendSurfaceInitRunnable(this, DynamicRange.SDR));
                return;
            }
            // In this case the SDR path leaves through the return after the if rather than one
            // inside the else; both paths end the constructor the same way.
            case 8:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                HandlerThread handlerThread7 = SurfaceProcessorSteps.startThread("ToneMappingSurfaceProcessor");
                this.glHandler = new Handler(handlerThread7.getLooper());
            this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
            if (z) {
                    this.glExecutor.execute(new ToneMappingSurfaceInitRunnable(this, DynamicRange.HDR_UNSPECIFIED_10_BIT));
                return;
            } else {
                    this.glExecutor.execute(new ToneMappingSurfaceInitRunnable(this, DynamicRange.SDR));
            }
            return;
            // Example: new SkySurfaceProcessor(true, 9) starts a SharpenSurfaceProcessor thread
            // and queues UnSharpenSurfaceInitRunnable with 10-bit HDR. Afterwards, 9 has no case
            // in the callbacks, so their default branches run: checkState expects
            // SharpenSurfaceProcessor, the release listener gets 10 and the output consumer gets
            // 14.
            case 9:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                HandlerThread handlerThread8 = SurfaceProcessorSteps.startThread("SharpenSurfaceProcessor");
                this.glHandler = new Handler(handlerThread8.getLooper());
                this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
                if (z) {
                    this.glExecutor.execute(new UnSharpenSurfaceInitRunnable(this, DynamicRange.HDR_UNSPECIFIED_10_BIT));
                    return;
                } else {
                    this.glExecutor.execute(new UnSharpenSurfaceInitRunnable(this, DynamicRange.SDR));
                    return;
                }
            // Reached by 0, by values of 10 and above, and by negative values; all of them queue
            // SkyRendererInitTask.
            default:
                this.glRenderer = new OpenGlRenderer();
                this.outputSurfaces = new HashMap();
                this.textureTransform = new float[16];
                this.surfaceTransform = new float[16];
                // Variant 0 reaches this branch, and onInputSurface case 0 checks the same
                // BrighterSurfaceProcessor name. Other values here fall into the default branch of
                // onInputSurface, which checks SharpenSurfaceProcessor.
                HandlerThread handlerThread9 = SurfaceProcessorSteps.startThread(i == 0 ? "BrighterSurfaceProcessor" : "SharpenSurfaceProcessor");
                this.glHandler = new Handler(handlerThread9.getLooper());

                this.glExecutor = CameraXExecutors.newHandlerExecutor(this.glHandler);
                // Example: new SkySurfaceProcessor(false, 0) lands here, starts a
                // BrighterSurfaceProcessor thread and queues SkyRendererInitTask(this, 1), which
                // initializes with SDR. Later calls take case 0: they check
                // BrighterSurfaceProcessor, pass 0 to the release listener and pass 10 to the
                // output consumer.
                if (z) {
                    this.glExecutor.execute(new SkyRendererInitTask(this, 0));
                } else {
                    this.glExecutor.execute(new SkyRendererInitTask(this, 1));
                }
                return;
        }
    }

    /**
     * Runs on glHandler's thread because onInputSurface registers this listener with that handler.
     * Each case latches the frame under a name and copies the texture's transform. Then, for each
     * recorded output, it computes that output's matrix into surfaceTransform and renders with the
     * texture's timestamp. If no output is recorded, the frame is still latched but nothing is
     * drawn. The cases differ only in the name passed to latchFrame.
     */
    @Override
    public final void onFrameAvailable(@NonNull SurfaceTexture surfaceTexture) {
        switch (this.variant) {
            case 0:
                // The name here matches the thread name the constructor used for variant 0.
                SharedSteps.latchFrame("BrighterSurfaceProcessor", surfaceTexture);
                float[] textureMatrix = this.textureTransform;
                // Fills textureTransform in place; textureMatrix refers to the same array and is
                // not a copy, so the next frame overwrites it.
                surfaceTexture.getTransformMatrix(textureMatrix);
                for (Map.Entry entry : this.outputSurfaces.entrySet()) {
                    // Each pass overwrites the shared surfaceTransform, so updateTransformMatrix
                    // has to come right before the render call for the same output. If all matrix
                    // updates ran before the render calls, every output would be drawn with the
                    // last output's matrix.
                    Surface surface = (Surface) entry.getValue();
                    ((SurfaceOutput) entry.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface);
                }
                return;
            // Same steps as case 0, also under BrighterSurfaceProcessor.
            case 1:
                SharedSteps.latchFrame("BrighterSurfaceProcessor", surfaceTexture);
                float[] textureMatrix2 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix2);
                for (Map.Entry entry2 : this.outputSurfaces.entrySet()) {
                    Surface surface2 = (Surface) entry2.getValue();
                    ((SurfaceOutput) entry2.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix2, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface2);
                }
                return;
            case 2:
                SharedSteps.latchFrame("SharpenSurfaceProcessor", surfaceTexture);
                float[] textureMatrix3 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix3);
                for (Map.Entry entry3 : this.outputSurfaces.entrySet()) {
                    Surface surface3 = (Surface) entry3.getValue();
                    ((SurfaceOutput) entry3.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix3, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface3);
                }
                return;
            case 3:
                SharedSteps.latchFrame("BrighterSurfaceProcessor", surfaceTexture);
                float[] textureMatrix4 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix4);
                for (Map.Entry entry4 : this.outputSurfaces.entrySet()) {
                    Surface surface4 = (Surface) entry4.getValue();
                    ((SurfaceOutput) entry4.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix4, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface4);
                }
                return;
            case 4:
                SharedSteps.latchFrame("RotateSurfaceProcessor", surfaceTexture);
                float[] textureMatrix5 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix5);
                for (Map.Entry entry5 : this.outputSurfaces.entrySet()) {
                    Surface surface5 = (Surface) entry5.getValue();
                    ((SurfaceOutput) entry5.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix5, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface5);
                }
                return;
            case 5:
                SharedSteps.latchFrame("SharpenSurfaceProcessor", surfaceTexture);
                float[] textureMatrix6 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix6);
                for (Map.Entry entry6 : this.outputSurfaces.entrySet()) {
                    Surface surface6 = (Surface) entry6.getValue();
                    ((SurfaceOutput) entry6.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix6, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface6);
                }
                return;
            case 6:
                SharedSteps.latchFrame("ThermalSurfaceProcessor", surfaceTexture);
                float[] textureMatrix7 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix7);
                for (Map.Entry entry7 : this.outputSurfaces.entrySet()) {
                    Surface surface7 = (Surface) entry7.getValue();
                    ((SurfaceOutput) entry7.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix7, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface7);
                }
                return;
            case 7:
                SharedSteps.latchFrame("TimeMixSurfaceProcessor", surfaceTexture);
                float[] textureMatrix8 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix8);
                for (Map.Entry entry8 : this.outputSurfaces.entrySet()) {
                    Surface surface8 = (Surface) entry8.getValue();
                    ((SurfaceOutput) entry8.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix8, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface8);
                }
                return;
            case 8:
                SharedSteps.latchFrame("ToneMappingSurfaceProcessor", surfaceTexture);
                float[] textureMatrix9 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix9);
                for (Map.Entry entry9 : this.outputSurfaces.entrySet()) {
                    Surface surface9 = (Surface) entry9.getValue();
                    ((SurfaceOutput) entry9.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix9, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface9);
                }
                return;
            // Reached by 9 and by any value without a case, all latching under
            // SharpenSurfaceProcessor; with no return, control leaves at the end of the switch.
            default:
                SharedSteps.latchFrame("SharpenSurfaceProcessor", surfaceTexture);
                float[] textureMatrix10 = this.textureTransform;
                surfaceTexture.getTransformMatrix(textureMatrix10);
                for (Map.Entry entry10 : this.outputSurfaces.entrySet()) {
                    Surface surface10 = (Surface) entry10.getValue();
                    ((SurfaceOutput) entry10.getKey()).updateTransformMatrix(this.surfaceTransform, textureMatrix10, true);
                    this.glRenderer.render(surfaceTexture.getTimestamp(), this.surfaceTransform, surface10);
                }
        }
    }

    /**
     * Must be called on this instance's handler thread; each case's checkState throws
     * IllegalStateException when the current thread's name differs from the one its constructor
     * branch used. It creates a SurfaceTexture backed by the renderer's texture and builds the
     * input Surface from the requested resolution. It hands that Surface to the request with a
     * release listener that runs on glExecutor. Only after that does it subscribe this processor
     * to the texture's frames through glHandler.
     */
    @Override
    public final void onInputSurface(@NonNull SurfaceRequest surfaceRequest) {
        switch (this.variant) {
            case 0:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));
                // The SurfaceTexture is created on the renderer's texture name, so frames the
                // camera writes into the input Surface stream into the GL texture that glRenderer
                // reports.
                SurfaceTexture surfaceTexture = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture, surfaceRequest.getResolution().getWidth(), surfaceTexture);
                // CameraX calls the listener on glExecutor once the camera no longer uses the
                // Surface, and SkySurfaceReleaseListener then releases this texture and Surface.
                surfaceRequest.provideSurface(inputSurface, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture, inputSurface, 0));
                // Registered after provideSurface and with glHandler, so onFrameAvailable runs on
                // the same thread as the renderer's init task.
                surfaceTexture.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 1:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface2 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture2, surfaceRequest.getResolution().getWidth(), surfaceTexture2);
                // Case 1 passes 2, and each later case passes one more, up to 10 in default. The
                // listener's accept treats every value alike.
                surfaceRequest.provideSurface(inputSurface2, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture2, inputSurface2, 2));
                surfaceTexture2.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 2:
                Preconditions.checkState("SharpenSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture3 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface3 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture3, surfaceRequest.getResolution().getWidth(), surfaceTexture3);
                surfaceRequest.provideSurface(inputSurface3, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture3, inputSurface3, 3));
                surfaceTexture3.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 3:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture4 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface4 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture4, surfaceRequest.getResolution().getWidth(), surfaceTexture4);
                surfaceRequest.provideSurface(inputSurface4, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture4, inputSurface4, 4));
                surfaceTexture4.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 4:
                Preconditions.checkState("RotateSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture5 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface5 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture5, surfaceRequest.getResolution().getWidth(), surfaceTexture5);
                surfaceRequest.provideSurface(inputSurface5, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture5, inputSurface5, 5));
                surfaceTexture5.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 5:
                Preconditions.checkState("SharpenSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture6 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface6 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture6, surfaceRequest.getResolution().getWidth(), surfaceTexture6);
                surfaceRequest.provideSurface(inputSurface6, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture6, inputSurface6, 6));
                surfaceTexture6.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 6:
                Preconditions.checkState("ThermalSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture7 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface7 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture7, surfaceRequest.getResolution().getWidth(), surfaceTexture7);
                surfaceRequest.provideSurface(inputSurface7, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture7, inputSurface7, 7));
                surfaceTexture7.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 7:
                Preconditions.checkState("TimeMixSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture8 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface8 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture8, surfaceRequest.getResolution().getWidth(), surfaceTexture8);
                surfaceRequest.provideSurface(inputSurface8, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture8, inputSurface8, 8));
                surfaceTexture8.setOnFrameAvailableListener(this, this.glHandler);
                return;
            case 8:
                Preconditions.checkState("ToneMappingSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture9 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface9 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture9, surfaceRequest.getResolution().getWidth(), surfaceTexture9);
                surfaceRequest.provideSurface(inputSurface9, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture9, inputSurface9, 9));

                surfaceTexture9.setOnFrameAvailableListener(this, this.glHandler);
                return;
            // Variant 9 and values without a case arrive here and must be on a
            // SharpenSurfaceProcessor thread, which the constructor starts for 9 and for non-zero
            // default values.
            default:
                Preconditions.checkState("SharpenSurfaceProcessor".equals(Thread.currentThread().getName()));
                SurfaceTexture surfaceTexture10 = new SurfaceTexture(this.glRenderer.getTextureName());

                Surface inputSurface10 = EffectInputSurfaces.createInputSurface(surfaceRequest.getResolution(), surfaceTexture10, surfaceRequest.getResolution().getWidth(), surfaceTexture10);
                surfaceRequest.provideSurface(inputSurface10, this.glExecutor, new SkySurfaceReleaseListener(surfaceTexture10, inputSurface10, 10));
                surfaceTexture10.setOnFrameAvailableListener(this, this.glHandler);
        }
    }

    /**
     * Each case logs under its processor name and asks the SurfaceOutput for its Surface, passing
     * an HDRSurfaceProcessorSurfaceOutputConsumer that is notified on glExecutor. It then
     * registers the Surface with glRenderer and records the pair, so later frames are drawn to it.
     * Unlike onInputSurface, this method does not check the thread name.
     */
    @Override
    public final void onOutputSurface(@NonNull SurfaceOutput surfaceOutputImpl) {
        switch (this.variant) {
            case 0:
                SharedSteps.logOutputSurface("BrighterSurfaceProcessor");
                // The code 10 matches the number SKY_SHADER_PROVIDER was built with. The other
                // cases also pass one provider's number each: 1 passes 5, 2 passes 6, 3 passes 7,
                // 4 passes 8, 5 passes 9, 6 passes 11, 7 passes 12, 8 passes 13 and default passes
                // 14.
                Surface surface = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 10));
                // The Surface is registered with the renderer before it is put into
                // outputSurfaces, the map that onFrameAvailable draws from.
                this.glRenderer.registerOutputSurface(surface);
            this.outputSurfaces.put(surfaceOutputImpl, surface);
                return;
            case 1:
                SharedSteps.logOutputSurface("BrighterSurfaceProcessor");
                Surface surface2 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 5));
                this.glRenderer.registerOutputSurface(surface2);
            this.outputSurfaces.put(surfaceOutputImpl, surface2);
            return;
            case 2:
                SharedSteps.logOutputSurface("SharpenSurfaceProcessor");
                Surface surface3 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 6));
                this.glRenderer.registerOutputSurface(surface3);
            this.outputSurfaces.put(surfaceOutputImpl, surface3);
            return;
            case 3:
                SharedSteps.logOutputSurface("BrighterSurfaceProcessor");
                Surface surface4 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 7));
                this.glRenderer.registerOutputSurface(surface4);
            this.outputSurfaces.put(surfaceOutputImpl, surface4);
            return;
            case 4:
                SharedSteps.logOutputSurface("RotateSurfaceProcessor");
                Surface surface5 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 8));
                this.glRenderer.registerOutputSurface(surface5);
            this.outputSurfaces.put(surfaceOutputImpl, surface5);
            return;
            case 5:
                SharedSteps.logOutputSurface("SharpenSurfaceProcessor");
                Surface surface6 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 9));
                this.glRenderer.registerOutputSurface(surface6);
            this.outputSurfaces.put(surfaceOutputImpl, surface6);
            return;
            case 6:
                SharedSteps.logOutputSurface("ThermalSurfaceProcessor");
                Surface surface7 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 11));
                this.glRenderer.registerOutputSurface(surface7);
            this.outputSurfaces.put(surfaceOutputImpl, surface7);
            return;
            case 7:
                SharedSteps.logOutputSurface("TimeMixSurfaceProcessor");
                Surface surface8 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 12));
                this.glRenderer.registerOutputSurface(surface8);
            this.outputSurfaces.put(surfaceOutputImpl, surface8);
            return;
            case 8:
                SharedSteps.logOutputSurface("ToneMappingSurfaceProcessor");
                Surface surface9 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 13));
                this.glRenderer.registerOutputSurface(surface9);
            this.outputSurfaces.put(surfaceOutputImpl, surface9);
            return;
            // Shared by 9 and by values without a case; it ends without a return because the
            // switch is the method's last statement.
            default:
                SharedSteps.logOutputSurface("SharpenSurfaceProcessor");
                Surface surface10 = surfaceOutputImpl.getSurface(this.glExecutor, new HDRSurfaceProcessorSurfaceOutputConsumer(this, surfaceOutputImpl, 14));
                this.glRenderer.registerOutputSurface(surface10);
                this.outputSurfaces.put(surfaceOutputImpl, surface10);
        }
    }
}
