/*
 * Packages a caller-supplied executor and SurfaceProcessor as a CameraX effect whose close tears
 * the processor down. close assumes the processor is an OverlaySurfaceProcessorImpl and drives its
 * releaseInternal through that object's GL handler, so the release always happens on the handler's
 * looper thread.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.os.Handler;
import android.util.Log;

import androidx.camera.core.CameraEffect;
import androidx.camera.core.SurfaceProcessor;

import com.selvitro.BVRUltimate.CameraX.internal.OverlaySurfaceProcessorImpl;

import java.util.Objects;

import java.util.concurrent.Executor;

public final class OverlayEffect extends CameraEffect implements AutoCloseable {
    @Override // java.lang.AutoCloseable
    public final void close() {
        SurfaceProcessor surfaceProcessor = getSurfaceProcessor();
        // A null processor throws NullPointerException here, and any other processor type fails
        // the cast below with ClassCastException.
        Objects.requireNonNull(surfaceProcessor);
        final OverlaySurfaceProcessorImpl overlaySurfaceProcessorImpl = (OverlaySurfaceProcessorImpl) surfaceProcessor;
        Runnable release = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                overlaySurfaceProcessorImpl.releaseInternal();
            }
        };
        // Release on the GL thread: run directly when already on it, otherwise post to its handler.
        Thread currentThread = Thread.currentThread();
        Handler handler = overlaySurfaceProcessorImpl.mGlHandler;
        if (currentThread == handler.getLooper().getThread()) {
            release.run();
        } else {
            // When posted, close returns before releaseInternal has run.
            handler.post(release);
        }
    }

    public OverlayEffect(int targets, int options, Executor executor, SurfaceProcessor surfaceProcessor) {
        // Errors are only logged under BVRUltimateTAG; nothing is rethrown.
        super(targets, options, executor, surfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
    }
}
