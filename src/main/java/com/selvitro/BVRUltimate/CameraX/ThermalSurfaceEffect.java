/*
 * Uses a SkySurfaceProcessor, created from the HDR flag and the fixed integer 6, as this CameraX
 * effect's processor and executor source. Errors reach only the log under BVRUltimateTAG.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class ThermalSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public ThermalSurfaceEffect(int targets, boolean hdrEnabled) {
        this(targets, new SkySurfaceProcessor(hdrEnabled, 6));
    }

    private ThermalSurfaceEffect(int targets, SkySurfaceProcessor skySurfaceProcessor) {
        super(targets, 1, skySurfaceProcessor.glExecutor, skySurfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = skySurfaceProcessor;
    }
}
