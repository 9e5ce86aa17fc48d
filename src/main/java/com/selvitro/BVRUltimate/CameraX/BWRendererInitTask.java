/*
 * Runnable that initializes the processor's glRenderer with a dynamic range chosen from an int
 * mode and a one-entry map that registers BW_SHADER_PROVIDER for the default input format.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;

final class BWRendererInitTask implements Runnable {
    private final BWSurfaceProcessor processor;
    /**
     * Only zero is special, so every other value, negative ones included, selects SDR.
     */
    private final int mode;

    /**
     * Stores its arguments only; nothing is initialized until run is called.
     */
    BWRendererInitTask(BWSurfaceProcessor processor, int mode) {
        this.mode = mode;
        this.processor = processor;
    }

    @Override
    public void run() {
        // Mode 0 initializes the renderer for 10-bit HDR, any other mode for SDR.
        processor.glRenderer.init(
                mode == 0 ? DynamicRange.HDR_UNSPECIFIED_10_BIT : DynamicRange.SDR,
                Map.ofEntries(
                        Map.entry(
                                GLUtils.InputFormat.DEFAULT,
                                BWSurfaceProcessor.BW_SHADER_PROVIDER
                        )
                )
        );

    }
}
