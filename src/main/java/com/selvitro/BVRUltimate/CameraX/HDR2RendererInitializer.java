/*
 * Initializes the GL renderer of a BWSurfaceProcessor when run, choosing the dynamic range from
 * mode. It holds only the two final fields set at construction and does nothing else, so the
 * thread that calls run is the thread that calls init.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Collections;

public final class HDR2RendererInitializer implements Runnable {
    /**
     * Only the value 0 is special; every other value, negative ones included, takes the default
     * branch.
     */
    public final int mode;
    public final BWSurfaceProcessor processor;

    public HDR2RendererInitializer(BWSurfaceProcessor processor, int mode) {
        this.mode = mode;
        this.processor = processor;
    }

    @Override
    public final void run() {
        BWSurfaceProcessor p = this.processor;
        // Mode 0 sets up the renderer for 10-bit HDR, any other mode for SDR.
        switch (this.mode) {
            case 0:
                // Both branches pass the same one-entry map, so only the DEFAULT input format gets
                // a shader (HOLOGRAM_SHADER_PROVIDER) and the two calls differ only in dynamic
                // range.
                p.glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT, Collections.singletonMap(GLUtils.InputFormat.DEFAULT, BWSurfaceProcessor.HOLOGRAM_SHADER_PROVIDER));
                return;
            default:
                p.glRenderer.init(DynamicRange.SDR, Collections.singletonMap(GLUtils.InputFormat.DEFAULT, BWSurfaceProcessor.HOLOGRAM_SHADER_PROVIDER));
                return;
        }
    }
}
