/*
 * Sets up a BWSurfaceProcessor's GL renderer with Sharpen_SHADER_PROVIDER as the only shader,
 * mapped to the DEFAULT input format. It uses a 10-bit HDR range when classId is 0 and SDR
 * otherwise.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;

public final class MatrixSurfaceProcessorInitTask implements Runnable {
    public final BWSurfaceProcessor processor;
    public final int classId;

    public MatrixSurfaceProcessorInitTask(BWSurfaceProcessor processor, int i) {
        this.classId = i;
        this.processor = processor;
    }

    @Override
    public void run() {
        // Any nonzero classId, negative values included, takes the SDR branch.
        if (classId == 0) {
            processor.glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT, Map.of(GLUtils.InputFormat.DEFAULT, BWSurfaceProcessor.Sharpen_SHADER_PROVIDER));
        } else {
            processor.glRenderer.init(DynamicRange.SDR, Map.of(GLUtils.InputFormat.DEFAULT, BWSurfaceProcessor.Sharpen_SHADER_PROVIDER));
        }
    }
}
