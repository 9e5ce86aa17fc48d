/*
 * Wraps a SkySurfaceProcessor, made from the flag z and the value 1, as a CameraX effect on the
 * given targets. Callbacks run on the processor's glExecutor, and errors are logged under
 * BVRUltimateTAG.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class NightSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public NightSurfaceEffect(@Targets int i, boolean z) {
        this(i, new SkySurfaceProcessor(z, 1));
    }

    private NightSurfaceEffect(@Targets int i, SkySurfaceProcessor surfaceProcessor) {
        super(i, 1,
                surfaceProcessor.glExecutor, surfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = surfaceProcessor;
    }
}
