/*
 * Wraps one call that initializes the processor's GL renderer with the Beach shader provider as a
 * Runnable, choosing 10-bit HDR or SDR from the stored id; run() switches no threads, so init
 * happens wherever the caller executes it.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;

public final class BeachSurfaceRendererInitializer implements Runnable {

    // 0 initializes the renderer for 10-bit HDR, anything else for SDR
    private final int classId;
    final BWSurfaceProcessor processor;
    public BeachSurfaceRendererInitializer(BWSurfaceProcessor processor, int classId) {
        this.classId = classId;
        this.processor = processor;
    }


    @Override
    public void run() {
        switch (this.classId) {
            case 0:
                // Map.of builds a one-entry immutable map and throws NullPointerException if the
                // provider constant is null.
                processor.glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT, Map.of(GLUtils.InputFormat.DEFAULT, BWSurfaceProcessor.Beach_SHADER_PROVIDER));
                break;
            default:
                processor.glRenderer.init(DynamicRange.SDR, Map.of(GLUtils.InputFormat.DEFAULT, BWSurfaceProcessor.Beach_SHADER_PROVIDER));
                break;
        }
    }

}
