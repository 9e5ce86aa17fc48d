/*
 * Sets up the processor's GL renderer with the Ghibli2 shader provider when run: the default input
 * format maps to that provider, and classId decides the dynamic range.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.AbstractMap;
import java.util.Map;

public final class Ghibli2RendererInitializer implements Runnable {
    public final int classId;
    public final BWSurfaceProcessor processor;
    public Ghibli2RendererInitializer(BWSurfaceProcessor processor, int classId) {
        this.classId = classId;
        this.processor = processor;
    }
    @Override
    public void run() {
        // classId 0 picks 10-bit HDR; every other value, negative or positive, goes to the SDR
        // branch.
        switch (this.classId) {
            case 0:
                // Map.ofEntries returns an immutable one-entry map and throws NullPointerException
                // for a null provider.
                processor.glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT,
                        Map.ofEntries(new AbstractMap.SimpleEntry<>(GLUtils.InputFormat.DEFAULT,
                                BWSurfaceProcessor.GHIBLI2_SHADER_PROVIDER))
                );
                break;
            default:
                processor.glRenderer.init(DynamicRange.SDR,
                        Map.ofEntries(new AbstractMap.SimpleEntry<>(GLUtils.InputFormat.DEFAULT,
                                BWSurfaceProcessor.GHIBLI2_SHADER_PROVIDER))
                );
                break;
        }
    }
}
