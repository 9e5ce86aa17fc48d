/*
 * Defers setup of the time-blend renderer: when run, it initialises the processor's renderer with
 * the stored dynamic range and the time-blend shader provider.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.AbstractMap;
import java.util.Map;

final class TimeBlendSurfaceInitRunnable implements Runnable {

    private final SkySurfaceProcessor processor;
    // HDR_UNSPECIFIED_10_BIT or SDR
    private final DynamicRange dynamicRange;

    TimeBlendSurfaceInitRunnable(SkySurfaceProcessor processor, DynamicRange dynamicRange) {
        this.processor = processor;
        this.dynamicRange = dynamicRange;
    }

    @Override
    public void run() {
        // The renderer is read when run is called, not when this runnable is built; Map.ofEntries
        // gives an immutable map with one entry, so only the DEFAULT input format is given a
        // shader provider.
        processor.glRenderer.init(dynamicRange,
                Map.ofEntries(
                        new AbstractMap.SimpleEntry<>(GLUtils.InputFormat.DEFAULT, SkySurfaceProcessor.TimeBlend_SHADER_PROVIDER)
                ));
    }
}
