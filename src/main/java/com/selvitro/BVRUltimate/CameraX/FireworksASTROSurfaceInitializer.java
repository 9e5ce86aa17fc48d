/*
 * On run, initializes the renderer owned by a BWSurfaceProcessor with the astro-trails firework
 * shader provider, keyed by the default input format, and a dynamic range derived from classId.
 * The task holds only the processor and the selector; each branch builds its own fresh
 * single-entry map and passes the renderer an unmodifiable view of it.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Collections;
import java.util.HashMap;

public final class FireworksASTROSurfaceInitializer implements Runnable {
    // 0 initializes the renderer for 10-bit HDR, any other value for SDR
    public final int classId;
    public final BWSurfaceProcessor processor;

    public FireworksASTROSurfaceInitializer(BWSurfaceProcessor processor, int classId) {
        this.classId = classId;
        this.processor = processor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        BWSurfaceProcessor processor = this.processor;
        switch (i) {
            case 0: {
                // Taken from the processor when run executes, so a renderer swapped in after
                // construction is the one that gets initialized.
                OpenGlRenderer glRenderer = processor.glRenderer;
                GLUtils.InputFormat key = GLUtils.InputFormat.DEFAULT;
                // Capacity 1 fits the single entry; the map starts empty, so putIfAbsent yields
                // null and init proceeds.
                HashMap map = new HashMap<>(1);
                if (map.putIfAbsent(key, BWSurfaceProcessor.FIREWORK_ASTRO_TRAILS) == null) {
                    glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT, Collections.unmodifiableMap(map));
                } else {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
                return;
            }
            default: {
                OpenGlRenderer glRenderer = processor.glRenderer;
                GLUtils.InputFormat key = GLUtils.InputFormat.DEFAULT;
                HashMap map = new HashMap<>(1);
                if (map.putIfAbsent(key, BWSurfaceProcessor.FIREWORK_ASTRO_TRAILS) == null) {
                    glRenderer.init(DynamicRange.SDR, Collections.unmodifiableMap(map));
                } else {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
                return;
            }
        }
    }
}
