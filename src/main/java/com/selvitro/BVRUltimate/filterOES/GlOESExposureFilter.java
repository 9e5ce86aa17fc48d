package com.selvitro.BVRUltimate.filterOES;

import android.opengl.GLES20;

import com.selvitro.videoeditor.filter.GlFilter;

/** Exposure in stops: each stop doubles the light, a negative value halves it. */
public class GlOESExposureFilter extends GlFilter {
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform highp float exposure;\n"
            + "void main() {\n"
            + "highp vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "gl_FragColor = vec4(c.rgb * pow(2.0, exposure), c.a);\n"
            + "}\n";

    public float exposure = 1f;

    public GlOESExposureFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("exposure"), exposure);
    }
}
