/*
 * Initializes the processor's GL renderer with the gamma shader provider when run, keyed by the
 * default input format, with classId choosing the dynamic range.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.AbstractMap;
import java.util.Map;

public final class GammaRendererInitializer implements Runnable {
    public final int classId;
    public final BWSurfaceProcessor processor;
    public GammaRendererInitializer(BWSurfaceProcessor processor, int classId) {
        this.classId = classId;
        this.processor = processor;
    }
    @Override
    public void run() {
        // Only classId 0 gives 10-bit HDR; any other value, such as 1 or -1, falls to the SDR
        // default.
        switch (this.classId) {
            case 0:
                // Map.ofEntries yields an immutable single-entry map and throws
                // NullPointerException if the provider is null.
                processor.glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT,
                        Map.ofEntries(new AbstractMap.SimpleEntry<>(GLUtils.InputFormat.DEFAULT,
                                BWSurfaceProcessor.Gamma_SHADER_PROVIDER))
                );
                break;
            default:
                processor.glRenderer.init(DynamicRange.SDR,
                        Map.ofEntries(new AbstractMap.SimpleEntry<>(GLUtils.InputFormat.DEFAULT,
                                BWSurfaceProcessor.Gamma_SHADER_PROVIDER))
                );
                break;
        }
    }
}
