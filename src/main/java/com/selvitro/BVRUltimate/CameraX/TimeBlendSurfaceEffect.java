/*
 * Wraps a new SkySurfaceProcessor as a CameraX effect whose processor also supplies the executor,
 * and logs any reported error.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;
import androidx.camera.core.CameraEffect;

public final class TimeBlendSurfaceEffect extends CameraEffect {
    public final SkySurfaceProcessor processor;

    public TimeBlendSurfaceEffect(boolean isPreview) {
        this(new SkySurfaceProcessor(isPreview, 7));
    }

    /**
     * Chaining through this constructor lets one processor instance reach both super and the
     * public field.
     */
    private TimeBlendSurfaceEffect(SkySurfaceProcessor processor) {
        // The target mask 7 combines preview (1), video capture (2) and image capture (4).
        super(7, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }
}
