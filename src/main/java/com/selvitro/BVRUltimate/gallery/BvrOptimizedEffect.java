/*
 * A Media3 video effect: each call to toGlShaderProgram builds a new OptimizedShaderProgram, and
 * only the HDR flag is forwarded to it.
 */
package com.selvitro.BVRUltimate.gallery;

import android.content.Context;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.OptimizedShaderProgram;

public final class BvrOptimizedEffect implements GlEffect {
    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr)
            throws VideoFrameProcessingException {
        return new OptimizedShaderProgram(useHdr);
    }
}
