package com.selvitro.BVRUltimate.filterOES;

import android.opengl.GLES20;

import com.selvitro.videoeditor.filter.GlFilter;

/**
 * The frame with a contrast setting, for the modes whose picture the renderer composes itself:
 * classId 0 the face props (glasses, hat, cat, dog), 2 and 3 the two dual-camera blends, 4 the
 * wide dual view and 5 the watermark. The other constructor takes the shaders as they are; they
 * may read the contrast uniform too.
 */
public class GlOESCatFilter extends GlFilter {
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform highp float contrast;\n"
            + "void main() {\n"
            + "highp vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "gl_FragColor = vec4((c.rgb - vec3(0.5)) * contrast + vec3(0.5), c.a);\n"
            + "}\n";

    public final int classId;
    public float contrast = 1.0f;

    public GlOESCatFilter(int classId) {
        super(DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER);
        this.classId = classId;
    }

    public GlOESCatFilter(String vertexShaderSource, String fragmentShaderSource) {
        super(vertexShaderSource, fragmentShaderSource);
        this.classId = -1;
    }

    /** The given shaders for one of the composed modes (classId as above). */
    public GlOESCatFilter(String vertexShaderSource, String fragmentShaderSource, int classId) {
        super(vertexShaderSource, fragmentShaderSource);
        this.classId = classId;
    }

    @Override
    protected void onDraw() {
        GLES20.glUniform1f(getHandle("contrast"), contrast);
    }
}
