package unnamed;

import android.opengl.GLES20;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.GlProgram;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;
import androidx.media3.effect.BaseGlShaderProgram;

/**
 * The Beach look of the video filter screen: more contrast, turquoise water and deeper blue sky.
 */
public final class BeachShaderProgram extends BaseGlShaderProgram {
    private static final String VERTEX_SHADER = "attribute vec4 aFramePosition;\n"
            + "varying vec2 vTexSamplingCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aFramePosition;\n"
            + "    vTexSamplingCoord = aFramePosition.xy * 0.5 + 0.5;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D uTexSampler;\n"
            + "varying vec2 vTexSamplingCoord;\n"
            + "void main() {\n"
            + "    vec4 src = texture2D(uTexSampler, vTexSamplingCoord);\n"
            + "    vec3 c = src.rgb;\n"
            + "    float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
            // Blue and cyan areas (sky and water) get deeper and more saturated.
            + "    float blue = clamp((c.b - c.r) * 3.0, 0.0, 1.0);\n"
            + "    float cyan = clamp((min(c.g, c.b) - c.r) * 3.0, 0.0, 1.0);\n"
            + "    c = mix(c, mix(vec3(l), c, 1.4) * vec3(0.92, 1.0, 1.06), blue);\n"
            + "    c = mix(c, c * vec3(0.85, 1.08, 1.04), cyan);\n"
            // An S curve for the contrast.
            + "    c = mix(c, c * c * (3.0 - 2.0 * c), 0.35);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), src.a);\n"
            + "}\n";

    private final GlProgram glProgram;

    public BeachShaderProgram(boolean useHdr) throws VideoFrameProcessingException {
        super(useHdr, 1);
        try {
            glProgram = new GlProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e);
        }
        glProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE);
    }

    @Override
    public final Size configure(int inputWidth, int inputHeight) {
        return new Size(inputWidth, inputHeight);
    }

    @Override
    public final void drawFrame(int inputTexId, long presentationTimeUs)
            throws VideoFrameProcessingException {
        try {
            glProgram.use();
            glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0);
            glProgram.bindAttributesAndUniforms();
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GlUtil.checkGlError();
        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e, presentationTimeUs);
        }
    }

    @Override
    public final void release() throws VideoFrameProcessingException {
        super.release();
        try {
            glProgram.delete();
        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e);
        }
    }
}
