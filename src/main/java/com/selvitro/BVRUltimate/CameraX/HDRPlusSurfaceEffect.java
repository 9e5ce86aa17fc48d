/*
 * Wraps a new HDRPlusSurfaceProcessor in a CameraX effect for the given targets, passing the
 * processor's own GL executor so CameraX calls it there, and logging effect errors.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class HDRPlusSurfaceEffect extends CameraEffect {
    public final HDRPlusSurfaceProcessor processor;

    private HDRPlusSurfaceEffect(int targets, HDRPlusSurfaceProcessor processor) {
        super(targets, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }

    public HDRPlusSurfaceEffect(int i, boolean z) {
        this(i, new HDRPlusSurfaceProcessor(z));
    }
}
