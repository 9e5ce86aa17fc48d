/*
 * CameraX effect whose public constructors build a BWSurfaceProcessor and hand it to the private
 * constructor; unlike its sibling effects it keeps no processor field.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.annotation.NonNull;
import androidx.camera.core.CameraEffect;

public final class BWFirstSurfaceEffect extends CameraEffect {

    // The effect runs on the processor's own GL executor.
    private BWFirstSurfaceEffect(@Targets int targets, @NonNull BWSurfaceProcessor surfaceProcessor) {
        super(targets, 1, surfaceProcessor.glExecutor, surfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
    }


    /**
     * Targets are fixed at 7, the preview, video capture and image capture bits. An effectModel of
     * 1 selects processor mode 3, and any other value selects mode 2.
     */
    public BWFirstSurfaceEffect(boolean first, int effectModel) {
        this(7, (effectModel == 1) ? new BWSurfaceProcessor(first, 3) : new BWSurfaceProcessor(first, 2));
    }

    public BWFirstSurfaceEffect(@CameraEffect.Targets int targets, boolean enabled) {
        this(targets, new BWSurfaceProcessor(enabled, 8));
    }
}
