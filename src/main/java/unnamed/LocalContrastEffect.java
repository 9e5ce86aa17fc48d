/*
 * OpenGL effect that redraws each frame through one fragment shader. The shader brightens shadows,
 * tames highlights, evens out regional light away from strong edges and boosts fine detail
 * contrast, all by scaling the RGB of each pixel. configure sets the sampling distances from the
 * frame size, drawFrame uploads them together with the input texture and draws a full-frame quad,
 * and release deletes the shader program.
 */
package unnamed;

import android.opengl.GLES20;
import androidx.media3.common.util.GlUtil.GlException;

public final class LocalContrastEffect extends BaseEffect {
    public final ShaderProgram program;
    /**
     * Defaults used until configure replaces them with offsets derived from the frame size.
     */
    public float[] regionalStep = {0.008f, 0.008f};
    public float[] detailStep = {0.001f, 0.001f};

    /**
     * Clip-space positions from -1 to 1 are mapped to texture coordinates from 0 to 1.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aFramePosition;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aFramePosition;\n"
            + "  vTexCoord = aFramePosition.xy * 0.5 + 0.5;\n"
            + "}\n";

    /**
     * Luma uses BT.709 weights. For SDR it is clamped to 0..1; for HDR it is compressed with
     * y/(1+y) and expanded back afterwards with y/(1-y), so y=0.5 becomes 0.333 and then 0.5
     * again. The regional mean gives the centre 4 of 8 weights and the detail mean gives it 2 of
     * 6. The output is the original RGB times the luma ratio, clamped to 0.72..1.34: original 0.1
     * with target 0.2 gives 0.204/0.104, about 1.96, which is cut to 1.34. Midtone saturation is
     * then raised by up to 2.2%.
     */
    private static final String FRAGMENT_SHADER = "#ifdef GL_FRAGMENT_PRECISION_HIGH\n"
            + "precision highp float;\n"
            + "#else\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexSampler;\n"
            + "uniform vec2 uRegionalStep;\n"
            + "uniform vec2 uDetailStep;\n"
            + "uniform float uIsHdr;\n"
            + "float yuvY(vec3 rgb) {\n"
            + "  return dot(rgb, vec3(0.2126, 0.7152, 0.0722));\n"
            + "}\n"
            + "float normalY(float y) {\n"
            + "  y = max(y, 0.0);\n"
            + "  return mix(clamp(y, 0.0, 1.0), y / (1.0 + y), uIsHdr);\n"
            + "}\n"
            + "float probe(vec2 delta) {\n"
            + "  vec2 xy = clamp(vTexCoord + delta, vec2(0.001), vec2(0.999));\n"
            + "  return normalY(yuvY(texture2D(uTexSampler, xy).rgb));\n"
            + "}\n"
            + "void main() {\n"
            + "  vec4 src = texture2D(uTexSampler, vTexCoord);\n"
            + "  float originalY = max(yuvY(src.rgb), 0.0);\n"
            + "  float y = normalY(originalY);\n"
            + "  float region = (y * 4.0\n"
            + "    + probe(vec2( uRegionalStep.x, 0.0))\n"
            + "    + probe(vec2(-uRegionalStep.x, 0.0))\n"
            + "    + probe(vec2(0.0,  uRegionalStep.y))\n"
            + "    + probe(vec2(0.0, -uRegionalStep.y))) / 8.0;\n"
            + "  float detailMean = (y * 2.0\n"
            + "    + probe(vec2( uDetailStep.x, 0.0))\n"
            + "    + probe(vec2(-uDetailStep.x, 0.0))\n"
            + "    + probe(vec2(0.0,  uDetailStep.y))\n"
            + "    + probe(vec2(0.0, -uDetailStep.y))) / 6.0;\n"
            + "  // Gentle per-pixel tone curve: no object-sized exposure halos.\n"
            + "  float blacks = smoothstep(0.012, 0.075, y);\n"
            + "  float shadowWeight = 1.0 - smoothstep(0.16, 0.68, y);\n"
            + "  float shadowLift = 0.105 * blacks * shadowWeight * (1.0 - y);\n"
            + "  float highlightWeight = smoothstep(0.62, 0.96, y);\n"
            + "  float highlightControl = 0.11 * highlightWeight * max(y - 0.52, 0.0);\n"
            + "  // Edge-aware light equalization, disabled across foreground edges.\n"
            + "  float localDifference = abs(y - region);\n"
            + "  float edgeGate = 1.0 - smoothstep(0.045, 0.15, localDifference);\n"
            + "  float lightBalance = 0.065 * edgeGate * (0.48 - region) * blacks;\n"
            + "  // Fine detail contrast for apparent depth, not stereo geometry.\n"
            + "  float textureGate = smoothstep(0.09, 0.27, y);\n"
            + "  float fine = clamp(y - detailMean, -0.075, 0.075);\n"
            + "  float depth = 0.16 * textureGate * fine;\n"
            + "  float enhancedY = clamp(y + shadowLift - highlightControl\n"
            + "                            + lightBalance + depth, 0.0, 0.985);\n"
            + "  float outputY = enhancedY;\n"
            + "  if (uIsHdr > 0.5) {\n"
            + "    outputY = enhancedY / max(0.015, 1.0 - enhancedY);\n"
            + "  }\n"
            + "  // Protect dark colors from aggressive gain/noise amplification.\n"
            + "  float gain = clamp((outputY + 0.004) / (originalY + 0.004),\n"
            + "                     0.72, 1.34);\n"
            + "  vec3 adjusted = max(src.rgb * gain, vec3(0.0));\n"
            + "  float achromatic = yuvY(adjusted);\n"
            + "  float midtone = smoothstep(0.08, 0.28, y) *\n"
            + "                  (1.0 - smoothstep(0.72, 0.96, y));\n"
            + "  adjusted = mix(vec3(achromatic), adjusted, 1.0 + 0.022 * midtone);\n"
            + "  if (uIsHdr < 0.5) adjusted = clamp(adjusted, 0.0, 1.0);\n"
            + "  gl_FragColor = vec4(adjusted, src.a);\n"
            + "}\n";

    /**
     * uIsHdr is set once here because it stays fixed for the life of the effect; any GL failure is
     * rethrown as an EffectException.
     */
    public LocalContrastEffect(boolean isHdr) throws EffectException {
        super(isHdr, 1);
        try {
            ShaderProgram shaderProgram = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            this.program = shaderProgram;
            shaderProgram.setVertexPositions(GlDebug.fullFrameQuad());
            shaderProgram.setFloatUniform("uIsHdr", isHdr ? 1.0f : 0.0f);
        } catch (GlException e) {
            throw new EffectException(e);
        }
    }

    // Sampling offsets in texture coordinates: about 1.2% of the shorter side for the region, one pixel for detail.
    @Override
    public final FrameSize configure(int i, int i2) {
        // The regional offset is at least 3 pixels. For 1920x1080 it is 12.96 pixels, which gives
        // steps of 0.00675 and 0.012. For 200x100 the 1.2 pixels are raised to 3. Math.max(1, ...)
        // keeps a zero size from dividing by zero.
        float max = Math.max(3.0f, 0.012f * Math.max(1, Math.min(i, i2)));
        this.regionalStep = new float[]{max / Math.max(1, i), max / Math.max(1, i2)};
        this.detailStep = new float[]{1.0f / Math.max(1, i), 1.0f / Math.max(1, i2)};
        return new FrameSize(i, i2);
    }

    @Override
    public final void drawFrame(int i, long j) throws EffectException {
        ShaderProgram shaderProgram = this.program;
        try {
            // The steps are uploaded on every draw because configure can replace them between
            // frames. The input texture is bound to unit 0 before the attributes and uniforms are
            // bound.
            shaderProgram.use();
            shaderProgram.setSamplerUniform(i, 0, "uTexSampler");
            shaderProgram.setFloatsUniform("uRegionalStep", this.regionalStep);
            shaderProgram.setFloatsUniform("uDetailStep", this.detailStep);
            shaderProgram.bindAttributesAndUniforms();
            // The four vertices of the full-frame quad are drawn as a triangle strip.
            GLES20.glDrawArrays(5, 0, 4);
        } catch (GlException e) {
            // The failure carries this frame's timestamp.
            throw new EffectException(e, j);
        }
    }

    @Override
    public final void release() throws EffectException {
        // The program is deleted even if the superclass release throws. The original throwable is
        // rethrown, unless the delete also fails, in which case that GL error is thrown instead.
        ShaderProgram shaderProgram = this.program;
        try {
            super.release();
        } catch (Throwable th) {
            try {
                shaderProgram.delete();
            } catch (GlException e) {
                throw new EffectException(e);
            }
            throw th;
        }
        try {
            shaderProgram.delete();
        } catch (GlException e2) {
            throw new EffectException(e2);
        }
    }
}
