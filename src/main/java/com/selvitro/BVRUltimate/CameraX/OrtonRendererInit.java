/*
 * Packages renderer set-up as a Runnable: run reads the processor's glRenderer and calls init with
 * a dynamic range chosen from variant, plus an immutable single-entry map from
 * GLUtils.InputFormat.DEFAULT to the Orton shader provider.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;

// Initializes the Orton shader renderer: variant 0 for 10-bit HDR input, any other value for SDR.
public final class OrtonRendererInit implements java.lang.Runnable {
    public final int variant;
    public final com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor processor;

    public OrtonRendererInit(com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor skySurfaceProcessor, int variant) {
        this.variant = variant;
        this.processor = skySurfaceProcessor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        // The renderer is fetched at run time rather than at construction, so a renderer swapped
        // into the processor before run is the one set up.
        com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor skySurfaceProcessor = this.processor;
        switch (i) {
            case 0:
                skySurfaceProcessor.glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT, Map.of(GLUtils.InputFormat.DEFAULT, SkySurfaceProcessor.ORTON_SHADER_PROVIDER));
                return;
            default:
                skySurfaceProcessor.glRenderer.init(DynamicRange.SDR, Map.of(GLUtils.InputFormat.DEFAULT, SkySurfaceProcessor.ORTON_SHADER_PROVIDER));
                return;
        }
    }
}
