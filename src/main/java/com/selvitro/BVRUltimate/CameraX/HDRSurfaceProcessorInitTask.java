/*
 * Sets up the OpenGL renderer of a BWSurfaceProcessor when run. classId picks either a 10-bit HDR
 * or an SDR dynamic range, and both choices pair the DEFAULT input format with the processor's
 * HDR_SHADER_PROVIDER.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;

public final class HDRSurfaceProcessorInitTask implements Runnable {
    public final BWSurfaceProcessor processor;
    public final int classId; // 0 = for HDR, otherwise SDR

    public HDRSurfaceProcessorInitTask(BWSurfaceProcessor processor, int i){
        this.classId = i;
        this.processor = processor;
    }

    @Override
    public void run() {
        // The shader map holds one entry, so only the DEFAULT input format gets a shader. The two
        // branches differ only in the dynamic range passed to init.
        if (classId == 0) {
            processor.glRenderer.init(
                    DynamicRange.HDR_UNSPECIFIED_10_BIT,
                    Map.of(
                            GLUtils.InputFormat.DEFAULT,
                            BWSurfaceProcessor.HDR_SHADER_PROVIDER
                    ));
        } else {
            processor.glRenderer.init(
                    DynamicRange.SDR,
                    Map.of(
                            GLUtils.InputFormat.DEFAULT,
                            BWSurfaceProcessor.HDR_SHADER_PROVIDER
                    ));
        }
    }
}
