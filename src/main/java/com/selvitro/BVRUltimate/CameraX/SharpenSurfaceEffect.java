/*
 * Builds its SkySurfaceProcessor from the HDR flag and the fixed integer 5, then passes that
 * processor to CameraEffect as both executor source and SurfaceProcessor, logging errors.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class SharpenSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public SharpenSurfaceEffect(int targets, boolean hdrEnabled) {
        this(targets, new SkySurfaceProcessor(hdrEnabled, 5));
    }

    private SharpenSurfaceEffect(int targets, SkySurfaceProcessor skySurfaceProcessor) {
        super(targets, 1, skySurfaceProcessor.glExecutor, skySurfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = skySurfaceProcessor;
    }
}
