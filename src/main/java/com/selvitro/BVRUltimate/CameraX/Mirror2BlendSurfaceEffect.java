/*
 * Exposes a BWSurfaceProcessor, created from the flag z and the value 28, as a CameraX effect on
 * the chosen targets. The processor is driven on its own glExecutor, and failures are only logged.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class Mirror2BlendSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;

    public Mirror2BlendSurfaceEffect(@Targets int i, boolean z) {
        this(i, new BWSurfaceProcessor(z, 28));
    }

    private Mirror2BlendSurfaceEffect(@Targets int i, BWSurfaceProcessor surfaceProcessor) {
        super(i, 1,
                surfaceProcessor.glExecutor, surfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = surfaceProcessor;
    }
}
