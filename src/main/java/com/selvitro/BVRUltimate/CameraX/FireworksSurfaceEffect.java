/*
 * Builds a CameraX effect around a new BWSurfaceProcessor made from z and the code 18, running on
 * the processor's GL executor with errors logged. Callers can change its beta value at any time
 * through SetBeta.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.util.Log;

import androidx.camera.core.CameraEffect;

import java.util.Objects;

public final class FireworksSurfaceEffect extends CameraEffect {
    public final BWSurfaceProcessor processor;

    public FireworksSurfaceEffect(int i, boolean z) {
        this(i, new BWSurfaceProcessor(z, 18));
    }

    private FireworksSurfaceEffect(int i, BWSurfaceProcessor processor) {
        super(i, 1, processor.glExecutor, processor, error -> Log.e("BVRUltimateTAG", error.toString()));
        this.processor = processor;
    }

    /**
     * Returns at once; applyBeta runs later on the GL executor, and an exception thrown inside
     * applyBeta there is not caught by either handler here.
     */
    public final void SetBeta(float f) {
        try {
            final BWSurfaceProcessor processor = this.processor;
            Objects.requireNonNull(processor);
            try {
                // the beta value is applied on the GL thread
                processor.glExecutor.execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        processor.applyBeta(f);
                    }
                });
            } catch (Exception e) {
                // Catches a failure of execute itself, such as the executor rejecting the task,
                // which is logged so that SetBeta never throws to its caller.
                Log.e("BVRUltimateTAG", e.toString());
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
