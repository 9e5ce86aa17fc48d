/*
 * Wraps a new SkySurfaceProcessor, made from the HDR flag and the fixed integer 3, in a CameraX
 * effect. That processor also provides the executor, and errors are just logged.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class PortraitSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public PortraitSurfaceEffect(int targets, boolean hdrEnabled) {
        this(targets, new SkySurfaceProcessor(hdrEnabled, 3));
    }

    private PortraitSurfaceEffect(int targets, SkySurfaceProcessor skySurfaceProcessor) {
        super(targets, 1, skySurfaceProcessor.glExecutor, skySurfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = skySurfaceProcessor;
    }
}
