/*
 * Wraps a new BWSurfaceProcessor, built with the given flag and 26, in a CameraX effect that runs
 * on the processor's GL executor and logs errors.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class HDRSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;

    private HDRSurfaceEffect(int targets, BWSurfaceProcessor processor) {
        super(targets, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }

    public HDRSurfaceEffect(int i, boolean z) {
        this(i, new BWSurfaceProcessor(z, 26));
    }

}
