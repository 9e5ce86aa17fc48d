package com.selvitro.BVRUltimate.filterOES;

import android.opengl.GLES20;

import com.selvitro.videoeditor.filter.GlFilter;

/** Sharpens by adding sharpness times the difference from the four direct neighbours. */
public class GlOESSharpenFilter extends GlFilter {
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform highp float sharpness;\n"
            + "uniform highp vec2 texelSize;\n"
            + "void main() {\n"
            + "highp vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "highp vec3 around = texture2D(sTexture, vTextureCoord + vec2(texelSize.x, 0.0)).rgb\n"
            + " + texture2D(sTexture, vTextureCoord - vec2(texelSize.x, 0.0)).rgb\n"
            + " + texture2D(sTexture, vTextureCoord + vec2(0.0, texelSize.y)).rgb\n"
            + " + texture2D(sTexture, vTextureCoord - vec2(0.0, texelSize.y)).rgb;\n"
            + "gl_FragColor = vec4(clamp(c.rgb + (c.rgb * 4.0 - around) * sharpness, 0.0, 1.0), c.a);\n"
            + "}\n";

    public float sharpness = 0.5f;

    public GlOESSharpenFilter() {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("sharpness"), sharpness);
        // One pixel of the frame; a 720p frame until the size is known.
        float width = frameWidth > 0 ? frameWidth : 1280f;
        float height = frameHeight > 0 ? frameHeight : 720f;
        GLES20.glUniform2f(getHandle("texelSize"), 1f / width, 1f / height);
    }
}
