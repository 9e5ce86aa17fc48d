package com.selvitro.BVRUltimate.filterOES;

import android.opengl.GLES20;

import com.selvitro.videoeditor.filter.GlFilter;

/** Spreads the colours away from mid grey by contrast, 1 leaving them as they are. */
public class GlOESContrastFilter extends GlFilter {
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform highp float contrast;\n"
            + "void main() {\n"
            + "highp vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "gl_FragColor = vec4((c.rgb - vec3(0.5)) * contrast + vec3(0.5), c.a);\n"
            + "}\n";

    public float contrast = 1.2f;

    public GlOESContrastFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("contrast"), contrast);
    }
}
