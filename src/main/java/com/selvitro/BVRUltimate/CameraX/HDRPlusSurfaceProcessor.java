/*
 * Runs an OpenGL pass over camera frames on one dedicated handler thread. The constructor starts
 * that thread and queues renderer setup, which creates the input SurfaceTexture and Surface.
 * CameraX input and output requests hop onto the thread through runOnGlThreadSafe, and each frame
 * is latched and then drawn to every registered output. release sets releaseRequested first, so
 * late requests are declined, then tears everything down on the same thread and quits its looper.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.SurfaceOutput;
import unnamed.BWShaderProvider;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HDRPlusSurfaceProcessor implements SurfaceProcessor, SurfaceTexture.OnFrameAvailableListener {
    private static final GLUtils.InputFormat INPUT_FORMAT = GLUtils.InputFormat.DEFAULT;
    public static final BWShaderProvider HDRPlus_SHADER_PROVIDER = new BWShaderProvider(29);
    private static final String TAG = "HDRPlusSurfaceProcessor";
    private static final String THREAD_NAME = "HDRPlusSurfaceProcessor";
    /**
     * Set only by release; input, output and frame handling all check it, so work that arrives
     * after release is declined or dropped.
     */
    public final AtomicBoolean releaseRequested = new AtomicBoolean(false);
    public final OpenGlRenderer glRenderer = new OpenGlRenderer();
    /**
     * Maps each CameraX output to the Surface registered with the renderer; it is touched only
     * from tasks on the GL thread, which is why a plain HashMap is used.
     */
    public final HashMap<SurfaceOutput, Surface> outputSurfaces = new HashMap<>();
    /**
     * Rewritten for each output by updateTransformMatrix just before that output is rendered.
     */
    public final float[] surfaceTransform = new float[16];
    /**
     * Refilled from the input SurfaceTexture on every latched frame.
     */
    public final float[] textureTransform = new float[16];
    public final Handler glHandler;
    public final ScheduledExecutorService glExecutor;
    public Surface inputSurface;
    public SurfaceTexture inputSurfaceTexture;

    public HDRPlusSurfaceProcessor(boolean hdr) {
        HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        this.glHandler = handler;
        // Tasks posted through this executor run one at a time, in order, on the handler thread,
        // so queued init always runs before any later request.
        this.glExecutor = CameraXExecutors.newHandlerExecutor(handler);
        // Init is queued, so inputSurface stays null until it runs. If init throws, runSafely logs
        // it and later input requests are declined.
        runOnGlThreadSafe("init", () -> initRenderer(hdr));
    }

    /**
     * Recognizes the GL thread only by its name, so it passes on any thread named THREAD_NAME.
     */
    public static void checkGlThread() {
        String name = Thread.currentThread().getName();
        if (THREAD_NAME.equals(name)) {
            return;
        }
        throw new IllegalStateException("Not on GL thread. Current=".concat(Thread.currentThread().getName()));
    }

    /**
     * init must come before getInputSurfaceTexture; the listener is bound to glHandler so frame
     * callbacks arrive on the GL thread.
     */
    private void initRenderer(boolean hdr) {
        OpenGlRenderer openGlRenderer = this.glRenderer;
        DynamicRange dynamicRange = hdr ? DynamicRange.HDR_UNSPECIFIED_10_BIT : DynamicRange.SDR;
        Map singletonMap = Collections.singletonMap(INPUT_FORMAT, HDRPlus_SHADER_PROVIDER);
        openGlRenderer.init(dynamicRange, singletonMap);
        SurfaceTexture surfaceTexture = openGlRenderer.getInputSurfaceTexture();
        this.inputSurfaceTexture = surfaceTexture;
        surfaceTexture.setOnFrameAvailableListener(this, this.glHandler);
        this.inputSurface = new Surface(this.inputSurfaceTexture);
    }

    private void provideInputSurface(SurfaceRequest surfaceRequest) {
        Surface surface;
        // Because init was queued first on the same thread, a null surface here means init failed
        // or the input was already released.
        if (!this.releaseRequested.get() && (surface = this.inputSurface) != null) {
            surfaceRequest.provideSurface(surface, this.glExecutor, result -> onInputSurfaceResult(surfaceRequest, result));
        } else {
            surfaceRequest.willNotProvideSurface();
        }
    }

    /**
     * Runs for any result code; after releaseInputInternal inputSurface is null, so this processor
     * serves only one input request in its lifetime and declines every later one.
     */
    private void onInputSurfaceResult(SurfaceRequest surfaceRequest, SurfaceRequest.Result result) {
        try {
            surfaceRequest.willNotProvideSurface();
        } catch (Throwable th) {
        }
        releaseInputInternal();
    }

    private void onOutputSurfaceInternal(SurfaceOutput surfaceOutputImpl) {
        HashMap hashMap = this.outputSurfaces;
        // Off the GL thread this throws, and runSafely logs it.
        checkGlThread();
        // After release, a new output is closed instead of registered.
        if (this.releaseRequested.get()) {
            try {
                surfaceOutputImpl.close();
                return;
            } catch (Throwable th) {
                return;
            }
        }
        Surface surface = surfaceOutputImpl.getSurface(this.glExecutor, event -> onOutputSurfaceClosed(surfaceOutputImpl));
        try {
            this.glRenderer.registerOutputSurface(surface);
            hashMap.put(surfaceOutputImpl, surface);
        } catch (Throwable th) {
            Log.e(TAG, "onOutputSurfaceInternal: register failed", th);
            safeUnregisterOutput(surface);
            hashMap.remove(surfaceOutputImpl);
            try {
                surfaceOutputImpl.close();
            } catch (Throwable e) {
            }
        }
    }

    private void onOutputSurfaceClosed(SurfaceOutput surfaceOutputImpl) {
        // remove returns null when the output was never registered or was already dropped after a
        // render failure, so each surface is unregistered at most once while close is still tried.
        Surface surface = (Surface) this.outputSurfaces.remove(surfaceOutputImpl);
        if (surface != null) {
            safeUnregisterOutput(surface);
        }
        try {
            surfaceOutputImpl.close();
        } catch (Throwable th) {
        }
    }

    /**
     * Never throws to the caller: rejection is logged as a warning and other scheduling errors as
     * errors.
     */
    public final void runOnGlThreadSafe(String where, Runnable r) {
        try {
            this.glExecutor.execute(() -> runSafely(r, where));
        } catch (RejectedExecutionException e) {
            Log.w(TAG, where.concat(": rejected (executor shutting down)"));
        } catch (Throwable th) {
            Log.e(TAG, where.concat(": scheduling failed"), th);
        }
    }

    /**
     * Catching Throwable keeps a failing task from escaping the looper and ending the GL thread.
     */
    private void runSafely(Runnable r, String where) {
        try {
            r.run();
        } catch (Throwable th) {
            Log.e(TAG, where.concat(": task failed"), th);
        }
    }

    public final void safeUnregisterOutput(Surface surface) {
        try {
            this.glRenderer.unregisterOutputSurface(surface);
        } catch (Throwable th) {
            Log.w(TAG, "safeUnregisterOutput: failed", th);
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        // Callbacks normally arrive here because the listener uses glHandler; from any other
        // thread the call reposts itself (the last line).
        if ("HDRPlusSurfaceProcessor".equals(Thread.currentThread().getName())) {
            checkGlThread();
            if (this.releaseRequested.get()) {
                return;
            }
            try {
                // The frame is latched even when no outputs exist, so the input keeps draining; if
                // latching fails the frame is skipped.
                texture.updateTexImage();
                texture.getTransformMatrix(this.textureTransform);
            } catch (Throwable th) {
                Log.w(TAG, "onFrameAvailable: updateTexImage failed", th);
                return;
            }
            if (this.outputSurfaces.isEmpty()) {
                return;
            }
            // Iterates over a copy because a render failure removes entries from outputSurfaces
            // inside the loop.
            HashMap hashMap = new HashMap(this.outputSurfaces);
            long timestamp;
            try {
                timestamp = texture.getTimestamp();
            } catch (Throwable th) {
                Log.w(TAG, "onFrameAvailable: getTimestamp failed", th);
                return;
            }
            for (Map.Entry next : (Set<Map.Entry>) hashMap.entrySet()) {
                SurfaceOutput surfaceOutputImpl = (SurfaceOutput) next.getKey();
                Surface surface = (Surface) next.getValue();
                if (surface == null) {
                } else {
                    try {
                        surfaceOutputImpl.updateTransformMatrix(this.surfaceTransform, this.textureTransform, true);
                        this.glRenderer.render(timestamp, this.surfaceTransform, surface);
                    } catch (Throwable th) {
                        // Only the failing output is unregistered and closed; the remaining
                        // outputs still get this frame.
                        Log.e(TAG, "onFrameAvailable: render failed, dropping surface", th);
                        Surface removedSurface = (Surface) this.outputSurfaces.remove(surfaceOutputImpl);
                        if (removedSurface != null) {
                            safeUnregisterOutput(removedSurface);
                        }
                        try {
                            surfaceOutputImpl.close();
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            return;
        }
        runOnGlThreadSafe("onFrameAvailableReschedule", () -> onFrameAvailable(texture));
    }

    @Override
    public final void onInputSurface(SurfaceRequest request) {
        runOnGlThreadSafe("onInputSurface", () -> provideInputSurface(request));
    }

    @Override
    public final void onOutputSurface(SurfaceOutput surfaceOutput) {
        runOnGlThreadSafe("onOutputSurface", () -> onOutputSurfaceInternal(surfaceOutput));
    }

    /**
     * Declines later requests, then on the GL thread closes the outputs, frees the input and the
     * renderer and ends the thread.
     */
    public final void release() {
        // getAndSet makes release run once: later calls return without scheduling anything.
        if (this.releaseRequested.getAndSet(true)) {
            return;
        }
        runOnGlThreadSafe("release", () -> {
            try {
                for (SurfaceOutput surfaceOutput : this.outputSurfaces.keySet()) {
                    surfaceOutput.close();
                }
                this.outputSurfaces.clear();
                releaseInputInternal();
                this.glRenderer.release();
            } finally {
                // Runs even if a close or release throws; quitSafely lets already queued tasks
                // finish, and later posts are rejected and logged by runOnGlThreadSafe.
                this.glHandler.getLooper().quitSafely();
            }
        });
    }

    /**
     * Each step has its own try, so one failure does not stop the rest; the listener is detached
     * before the texture is released. A second call finds both fields null and does nothing.
     */
    public final void releaseInputInternal() {
        checkGlThread();
        try {
            SurfaceTexture surfaceTexture = this.inputSurfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null);
            }
        } catch (Throwable th) {
        }
        try {
            SurfaceTexture surfaceTexture = this.inputSurfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        } catch (Throwable th) {
        }
        try {
            Surface surface = this.inputSurface;
            if (surface != null) {
                surface.release();
            }
        } catch (Throwable th) {
        }
        // Nulling inputSurface makes provideInputSurface decline later requests.
        this.inputSurfaceTexture = null;
        this.inputSurface = null;
    }
}
