/*
 * Presents a new BWSurfaceProcessor, constructed from z and code 16, as a CameraX effect for the
 * targets in i, driven by the processor's GL executor, with reported errors sent to the log.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class FireworksIMAXSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;

    public FireworksIMAXSurfaceEffect(int i, boolean z) {
        this(i, new BWSurfaceProcessor(z, 16));
    }

    private FireworksIMAXSurfaceEffect(int i, BWSurfaceProcessor processor) {
        super(i, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }
}
