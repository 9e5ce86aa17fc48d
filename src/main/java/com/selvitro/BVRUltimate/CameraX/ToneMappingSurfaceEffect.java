/*
 * Wraps a new SkySurfaceProcessor as a CameraX effect on the targets the caller picks; the
 * processor also supplies the executor, and errors are logged.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class ToneMappingSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public ToneMappingSurfaceEffect(int targets, boolean isPreview) {
        this(targets, new SkySurfaceProcessor(isPreview, 8));
    }

    /**
     * Chaining here lets one processor instance reach both super and the public field.
     */
    private ToneMappingSurfaceEffect(int targets, SkySurfaceProcessor processor) {
        // targets is passed through unchanged as the CameraX target bit mask, so for example 1
        // applies the effect to preview alone.
        super(targets, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }
}
