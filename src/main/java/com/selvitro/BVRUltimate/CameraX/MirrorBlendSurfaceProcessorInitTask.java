/*
 * When run, initializes a BWSurfaceProcessor's GL renderer with MIRROR_SHADER_PROVIDER for the
 * DEFAULT input format. It uses a 10-bit HDR range when classId is 0 and SDR for any other value.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;

public final class MirrorBlendSurfaceProcessorInitTask implements Runnable {
    public final BWSurfaceProcessor processor;
    public final int classId; // 0 = for HDR, otherwise SDR

    public MirrorBlendSurfaceProcessorInitTask(BWSurfaceProcessor processor, int i){
        this.classId = i;
        this.processor = processor;
    }

    @Override
    public void run() {
        // init runs on whatever thread executes this task. Both branches hand it a one-entry map,
        // so only the DEFAULT input format gets the mirror shader.
        if (classId == 0) {
            processor.glRenderer.init(
                    DynamicRange.HDR_UNSPECIFIED_10_BIT,
                    Map.of(
                            GLUtils.InputFormat.DEFAULT,
                            BWSurfaceProcessor.MIRROR_SHADER_PROVIDER
                    ));
        } else {
            processor.glRenderer.init(
                    DynamicRange.SDR,
                    Map.of(
                            GLUtils.InputFormat.DEFAULT,
                            BWSurfaceProcessor.MIRROR_SHADER_PROVIDER
                    ));
        }
    }
}
