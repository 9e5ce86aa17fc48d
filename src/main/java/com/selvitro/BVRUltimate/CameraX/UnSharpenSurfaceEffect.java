/*
 * Wraps a new SkySurfaceProcessor as a CameraX effect on the targets the caller picks; the
 * processor also supplies the executor, and errors are logged.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class UnSharpenSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public UnSharpenSurfaceEffect(int targets, boolean isPreview) {
        this(targets, new SkySurfaceProcessor(isPreview, 9));
    }

    /**
     * Chaining here lets one processor instance reach both super and the public field.
     */
    private UnSharpenSurfaceEffect(int targets, SkySurfaceProcessor processor) {
        // targets is passed through unchanged as the CameraX target bit mask, so for example 3
        // covers preview (1) and video capture (2).
        super(targets, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }
}
