/*
 * Adapts a new BWSurfaceProcessor, built from z and the code 17, into a CameraX effect for targets
 * i that runs on the processor's GL executor and logs any error CameraX reports.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class FireworksNeonSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;

    public FireworksNeonSurfaceEffect(int i, boolean z) {
        this(i, new BWSurfaceProcessor(z, 17));
    }

    private FireworksNeonSurfaceEffect(int i, BWSurfaceProcessor processor) {
        super(i, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }
}
