/*
 * Initializes a SkySurfaceProcessor's OpenGlRenderer once the processor's GL executor runs it,
 * which is where the processor's constructor queues it. It wraps the default input format and
 * SKY_SHADER_PROVIDER in a one-entry HashMap and passes an unmodifiable view of that map to init.
 * The dynamic range depends on variant: 0 gives 10-bit HDR and any other value gives SDR. init is
 * called only when SharedSteps.putEntryValue returns null; otherwise ArgumentFailure.reject gets a
 * message built from the key.
 */
package com.selvitro.BVRUltimate.CameraX;

import androidx.camera.core.DynamicRange;
import unnamed.MessageText;

import unnamed.SharedSteps;
import com.selvitro.BVRUltimate.CameraX.util.SkyShaderProvider;
import androidx.camera.core.processing.util.GLUtils;

import java.util.Collections;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import unnamed.ArgumentFailure;

public final /* synthetic */class SkyRendererInitTask implements Runnable {
    /**
     * The processor's constructor sets this to 0 when its boolean argument is true and to 1 when
     * it is false.
     */
    public final /* synthetic */ int variant;
    public final /* synthetic */SkySurfaceProcessor processor;

    public /* synthetic */SkyRendererInitTask(SkySurfaceProcessor skySurfaceProcessor, int i) {
        this.variant = i;
        this.processor = skySurfaceProcessor;
    }

    public final void run() {
        switch (this.variant) {
            case 0:
                OpenGlRenderer glRenderer = this.processor.glRenderer;
                GLUtils.InputFormat inputFormat = GLUtils.InputFormat.DEFAULT;
                SkyShaderProvider shaderProvider = SkySurfaceProcessor.SKY_SHADER_PROVIDER;
                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>(inputFormat, shaderProvider)};
                HashMap map = new HashMap(1);
                Map.Entry entry = entries[0];
                Object key = entry.getKey();
                // a repeated input format is rejected
                if (SharedSteps.putEntryValue(key, entry, map, key) == null) {
                    glRenderer.init(DynamicRange.HDR_UNSPECIFIED_10_BIT, Collections.unmodifiableMap(map));
                } else {
                    ArgumentFailure.reject(MessageText.withValue(key, "duplicate key: "));
                }
                return;
            // Same steps as case 0 except for DynamicRange.SDR, so every variant other than 0, not
            // only 1, takes this branch.
            default:
                OpenGlRenderer glRenderer2 = this.processor.glRenderer;
                GLUtils.InputFormat inputFormat2 = GLUtils.InputFormat.DEFAULT;
                SkyShaderProvider shaderProvider2 = SkySurfaceProcessor.SKY_SHADER_PROVIDER;
                Map.Entry[] entries2 = {new AbstractMap.SimpleEntry<>(inputFormat2, shaderProvider2)};
                HashMap map2 = new HashMap(1);
                Map.Entry entry2 = entries2[0];
                Object key2 = entry2.getKey();
                if (SharedSteps.putEntryValue(key2, entry2, map2, key2) == null) {
                    glRenderer2.init(DynamicRange.SDR, Collections.unmodifiableMap(map2));
                } else {
                    ArgumentFailure.reject(MessageText.withValue(key2, "duplicate key: "));
                }
                return;
        }
    }
}
