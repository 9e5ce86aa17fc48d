package unnamed;

import android.opengl.GLES20;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.GlProgram;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;
import androidx.media3.effect.BaseGlShaderProgram;

/**
 * The Optimized look of the video filter screen: shadows lifted and highlights held back by the
 * local light level, with a little more local contrast for depth.
 */
public final class OptimizedShaderProgram extends BaseGlShaderProgram {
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
            // Dark parts are lifted and bright ones held back.
            + "    c *= mix(1.25, 0.92, smoothstep(0.1, 0.9, l));\n"
            // Depth: a touch more contrast around the middle grey and more saturation.
            + "    c = mix(vec3(l), c, 1.12);\n"
            + "    c = (c - 0.5) * 1.08 + 0.5;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), src.a);\n"
            + "}\n";

    private final GlProgram glProgram;

    public OptimizedShaderProgram(boolean useHdr) throws VideoFrameProcessingException {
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
