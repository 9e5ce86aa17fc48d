/*
 * Holds a SkySurfaceProcessor and a variant so renderer set-up can run later as a Runnable. run
 * hands glRenderer.init a dynamic range and a single-entry map tying the default input format to
 * the rotate shader provider.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;

// Initializes the rotate shader renderer: variant 0 for 10-bit HDR input, any other value for SDR.
public final class RotateRendererInit implements java.lang.Runnable {
    public final int variant;
    public final com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor processor;

    public RotateRendererInit(com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor skySurfaceProcessor, int variant) {
        this.variant = variant;
        this.processor = skySurfaceProcessor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        // The processor's glRenderer is read here at run time, and each run calls init again.
        com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor skySurfaceProcessor = this.processor;
        switch (i) {
            case 0:
                skySurfaceProcessor.glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT, Map.of(GLUtils.InputFormat.DEFAULT, SkySurfaceProcessor.Rotate_SHADER_PROVIDER));
                return;
            default:
                skySurfaceProcessor.glRenderer.init(DynamicRange.SDR, Map.of(GLUtils.InputFormat.DEFAULT, SkySurfaceProcessor.Rotate_SHADER_PROVIDER));
                return;
        }
    }
}
