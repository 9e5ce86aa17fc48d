package com.selvitro.BVRUltimate.filterOES;

import android.opengl.GLES20;

import com.selvitro.videoeditor.filter.GlFilter;

/** Raises each colour channel to the power gamma; below 1 brightens, above 1 darkens. */
public class GlOESGammaFilter extends GlFilter {
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform highp float gamma;\n"
            + "void main() {\n"
            + "highp vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "gl_FragColor = vec4(pow(c.rgb, vec3(gamma)), c.a);\n"
            + "}\n";

    public float gamma = 1.2f;

    public GlOESGammaFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("gamma"), gamma);
    }
}
