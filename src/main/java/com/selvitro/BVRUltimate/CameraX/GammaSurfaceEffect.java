/*
 * Presents a BWSurfaceProcessor built from isHDR and 20 as a CameraX effect on that processor's GL
 * executor, logging errors.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class GammaSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;
    public GammaSurfaceEffect(int targets, boolean isHDR) {
        this(targets, new BWSurfaceProcessor(isHDR, 20));
    }
    /**
     * Takes the processor as an argument so the same instance reaches super and the field.
     */
    private GammaSurfaceEffect(int targets, BWSurfaceProcessor processor) {
        super(targets, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }
}
