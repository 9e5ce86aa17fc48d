/*
 * CameraX effect backed by a new BWSurfaceProcessor, built from the HDR flag and the fixed value
 * 9.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class ColorBoostSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;

    public ColorBoostSurfaceEffect(@Targets int targets, boolean setHdrMode) {
        this(targets, new BWSurfaceProcessor(setHdrMode,9));
    }

    /**
     * Chaining lets one processor instance supply super()'s executor and processor before it is
     * kept in the field.
     */
    private ColorBoostSurfaceEffect(@Targets int targets, BWSurfaceProcessor processor) {
        super(targets, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }


}
