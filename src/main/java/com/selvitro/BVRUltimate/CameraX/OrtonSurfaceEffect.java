/*
 * Builds a CameraX effect around a new SkySurfaceProcessor created with the HDR flag and the fixed
 * integer 2. The processor also supplies the executor, and errors are only logged.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class OrtonSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public OrtonSurfaceEffect(int targets, boolean hdrEnabled) {
        this(targets, new SkySurfaceProcessor(hdrEnabled, 2));
    }

    private OrtonSurfaceEffect(int targets, SkySurfaceProcessor skySurfaceProcessor) {
        super(targets, 1, skySurfaceProcessor.glExecutor, skySurfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = skySurfaceProcessor;
    }
}
