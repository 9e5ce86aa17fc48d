/*
 * Extends the base GL program so that configure, after the base setup runs, also creates one
 * framebuffer object and stores its name in mFbo.
 */
package com.selvitro.BVRUltimate.CameraX.opengl;

import android.opengl.GLES20;

import androidx.camera.core.processing.util.GLUtils;

public final class GlProgramCopy extends GlProgram {
    public int mFbo;

    @Override
    public void configure() {
        super.configure();
        int[] iArr = new int[1];
        GLES20.glGenFramebuffers(1, iArr, 0);
        // This throws if GL reports an error, so mFbo is only assigned once generation succeeded.
        GLUtils.checkGlErrorOrThrow("glGenFramebuffers");
        mFbo = iArr[0];
    }

    public GlProgramCopy(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
