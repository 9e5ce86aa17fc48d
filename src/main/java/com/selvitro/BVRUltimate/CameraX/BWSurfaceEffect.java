/*
 * CameraX effect that wraps a BWSurfaceProcessor built with mode 0, passing on the caller's
 * targets and logging processor errors under a fixed tag.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.annotation.NonNull;
import androidx.camera.core.CameraEffect;

public final class BWSurfaceEffect extends CameraEffect {

    // The effect runs on the processor's own GL executor.
    private BWSurfaceEffect(@Targets int targets, @NonNull BWSurfaceProcessor surfaceProcessor) {
        super(targets, 1, surfaceProcessor.glExecutor, surfaceProcessor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = surfaceProcessor;
    }

    /**
     * The same instance that was handed to the superclass constructor.
     */
    public final BWSurfaceProcessor processor;

    public BWSurfaceEffect(@Targets int targets, boolean mSplitEffect) {
        this(targets, new BWSurfaceProcessor(mSplitEffect, 0));
    }
}
