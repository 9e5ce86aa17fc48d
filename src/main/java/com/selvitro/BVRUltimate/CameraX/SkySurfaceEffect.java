/*
 * Builds a CameraX effect over a new SkySurfaceProcessor taking the HDR flag and the fixed integer
 * 0. Its glExecutor runs the processor, and errors are only logged.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class SkySurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public SkySurfaceEffect(int targets, boolean hdrEnabled) {
        this(targets, new SkySurfaceProcessor(hdrEnabled, 0));
    }

    private SkySurfaceEffect(int targets, SkySurfaceProcessor skySurfaceProcessor) {
        super(targets, 1, skySurfaceProcessor.glExecutor, skySurfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = skySurfaceProcessor;
    }
}
