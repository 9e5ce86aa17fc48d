package com.selvitro.BVRUltimate.gallery;

import android.content.Context;

import unnamed.OptimizedShaderProgram;
import unnamed.jf6;
import unnamed.mye;
import unnamed.nd6;

/**
 * Effect whose shader is an OptimizedShaderProgram built with the HDR flag. The context is not
 * used.
 */
public final class BvrOptimizedEffect implements nd6 {
    @Override
    public final jf6 toGlShaderProgram(Context context, boolean useHdr)
            throws mye {
        return new OptimizedShaderProgram(useHdr);
    }
}
