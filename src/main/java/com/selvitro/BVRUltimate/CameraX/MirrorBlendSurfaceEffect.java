/*
 * Builds a BWSurfaceProcessor from the flag z and the value 29 and registers it as a CameraX
 * effect for the given targets. The effect runs the processor on its glExecutor and logs any error
 * it reports.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class MirrorBlendSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;

    public MirrorBlendSurfaceEffect(@Targets int i, boolean z) {
        this(i, new BWSurfaceProcessor(z, 29));
    }

    private MirrorBlendSurfaceEffect(@Targets int i, BWSurfaceProcessor surfaceProcessor) {
        super(i, 1,
                surfaceProcessor.glExecutor, surfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = surfaceProcessor;
    }
}
