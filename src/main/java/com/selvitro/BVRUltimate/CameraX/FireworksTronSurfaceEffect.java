/*
 * Exposes a BWSurfaceProcessor, created from isHDR and 19, as a CameraX effect that runs on the
 * processor's GL executor and logs errors.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;

import androidx.camera.core.CameraEffect;

public final class FireworksTronSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;
    public FireworksTronSurfaceEffect(int targets, boolean isHDR) {
        this(targets, new BWSurfaceProcessor(isHDR, 19));
    }
    /**
     * super needs the processor before any field can be set, so it arrives here as an argument.
     */
    private FireworksTronSurfaceEffect(int targets, BWSurfaceProcessor processor) {
        super(targets, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }

    public final void SetBeta(float beta) {
        // Exceptions from setBeta are logged, not rethrown.
        try {
            this.processor.setBeta(beta);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
