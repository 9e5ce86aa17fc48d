/*
 * Builds a one-pass OpenGL ES 2 effect that re-tones each frame through its luma. The fragment
 * shader normalizes luma (clamped for SDR, y/(1+y) for HDR) and averages neighbouring samples at a
 * regional radius and a one-texel radius. From these it derives a shadow lift, a highlight
 * pull-down, a balance toward 0.48 that fades across strong edges, and fine-detail contrast. The
 * new luma becomes an RGB gain plus a slight midtone saturation boost. configure sizes the radii
 * from the frame, drawFrame uploads them and draws a full-screen quad, and release frees the base
 * resources before the shader.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * GL shader effect that applies a per-pixel tone curve, edge-aware light balancing and
 * fine detail contrast to each frame, with separate handling for HDR input.
 */
public final class HdrToneEnhanceEffect extends GlEffectBase {

    public final ShaderProgram shader;
    /**
     * Probe offsets in texture units (0..1); these defaults hold until configure derives them from
     * the frame size.
     */
    public float[] regionalStep = new float[]{0.008f, 0.008f};
    public float[] detailStep = new float[]{0.001f, 0.001f};

    public HdrToneEnhanceEffect(boolean isHdr) throws EffectException {
        super(isHdr, 1);

        // Maps clip space -1..1 to texture space 0..1, e.g. corner (-1,-1) to (0,0), so the quad
        // samples the whole texture.
        String vertexShader =
                "attribute vec4 aFramePosition;\n" +
                "varying vec2 vTexCoord;\n" +
                "void main() {\n" +
                "  gl_Position = aFramePosition;\n" +
                "  vTexCoord = aFramePosition.xy * 0.5 + 0.5;\n" +
                "}\n";

        // In the regional mean the centre pixel weighs 4 of 8, and in the detail mean 2 of 6. For
        // HDR, luma 3.0 normalizes to 0.75, and y/(1-y) maps an unchanged 0.75 back to 3.0;
        // capping enhancedY at 0.985 bounds that expansion near 65.7. The gain is output over
        // original luma, limited to 0.72–1.34: original 0.1 and output 0.2 give 0.204/0.104 ≈
        // 1.96, which is cut to 1.34.
        String fragmentShader =
                "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                "precision highp float;\n" +
                "#else\n" +
                "precision mediump float;\n" +
                "#endif\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform sampler2D uTexSampler;\n" +
                "uniform vec2 uRegionalStep;\n" +
                "uniform vec2 uDetailStep;\n" +
                "uniform float uIsHdr;\n" +
                "float yuvY(vec3 rgb) {\n" +
                "  return dot(rgb, vec3(0.2126, 0.7152, 0.0722));\n" +
                "}\n" +
                "float normalY(float y) {\n" +
                "  y = max(y, 0.0);\n" +
                "  return mix(clamp(y, 0.0, 1.0), y / (1.0 + y), uIsHdr);\n" +
                "}\n" +
                "float probe(vec2 delta) {\n" +
                "  vec2 xy = clamp(vTexCoord + delta, vec2(0.001), vec2(0.999));\n" +
                "  return normalY(yuvY(texture2D(uTexSampler, xy).rgb));\n" +
                "}\n" +
                "void main() {\n" +
                "  vec4 src = texture2D(uTexSampler, vTexCoord);\n" +
                "  float originalY = max(yuvY(src.rgb), 0.0);\n" +
                "  float y = normalY(originalY);\n" +
                "  float region = (y * 4.0\n" +
                "    + probe(vec2( uRegionalStep.x, 0.0))\n" +
                "    + probe(vec2(-uRegionalStep.x, 0.0))\n" +
                "    + probe(vec2(0.0,  uRegionalStep.y))\n" +
                "    + probe(vec2(0.0, -uRegionalStep.y))) / 8.0;\n" +
                "  float detailMean = (y * 2.0\n" +
                "    + probe(vec2( uDetailStep.x, 0.0))\n" +
                "    + probe(vec2(-uDetailStep.x, 0.0))\n" +
                "    + probe(vec2(0.0,  uDetailStep.y))\n" +
                "    + probe(vec2(0.0, -uDetailStep.y))) / 6.0;\n" +
                "  // Gentle per-pixel tone curve: no object-sized exposure halos.\n" +
                "  float blacks = smoothstep(0.012, 0.075, y);\n" +
                "  float shadowWeight = 1.0 - smoothstep(0.16, 0.68, y);\n" +
                "  float shadowLift = 0.105 * blacks * shadowWeight * (1.0 - y);\n" +
                "  float highlightWeight = smoothstep(0.62, 0.96, y);\n" +
                "  float highlightControl = 0.11 * highlightWeight * max(y - 0.52, 0.0);\n" +
                "  // Edge-aware light equalization, disabled across foreground edges.\n" +
                "  float localDifference = abs(y - region);\n" +
                "  float edgeGate = 1.0 - smoothstep(0.045, 0.15, localDifference);\n" +
                "  float lightBalance = 0.065 * edgeGate * (0.48 - region) * blacks;\n" +
                "  // Fine detail contrast for apparent depth, not stereo geometry.\n" +
                "  float textureGate = smoothstep(0.09, 0.27, y);\n" +
                "  float fine = clamp(y - detailMean, -0.075, 0.075);\n" +
                "  float depth = 0.16 * textureGate * fine;\n" +
                "  float enhancedY = clamp(y + shadowLift - highlightControl\n" +
                "                            + lightBalance + depth, 0.0, 0.985);\n" +
                "  float outputY = enhancedY;\n" +
                "  if (uIsHdr > 0.5) {\n" +
                "    outputY = enhancedY / max(0.015, 1.0 - enhancedY);\n" +
                "  }\n" +
                "  // Protect dark colors from aggressive gain/noise amplification.\n" +
                "  float gain = clamp((outputY + 0.004) / (originalY + 0.004),\n" +
                "                     0.72, 1.34);\n" +
                "  vec3 adjusted = max(src.rgb * gain, vec3(0.0));\n" +
                "  float achromatic = yuvY(adjusted);\n" +
                "  float midtone = smoothstep(0.08, 0.28, y) *\n" +
                "                  (1.0 - smoothstep(0.72, 0.96, y));\n" +
                "  adjusted = mix(vec3(achromatic), adjusted, 1.0 + 0.022 * midtone);\n" +
                "  if (uIsHdr < 0.5) adjusted = clamp(adjusted, 0.0, 1.0);\n" +
                "  gl_FragColor = vec4(adjusted, src.a);\n" +
                "}\n";

        try {
            shader = new ShaderProgram(vertexShader, fragmentShader);
            shader.setVertexPositions(GlGeometry.fullScreenQuad());
            // The HDR flag is set only here, so each instance handles either SDR or HDR input, not
            // both.
            shader.setFloatUniform("uIsHdr", isHdr ? 1f : 0f);
        } catch (ShaderException e) {
            throw new EffectException(e);
        }
    }

    @Override
    public FrameSize configure(int width, int height) {
        // Short side is floored at 1; 1920x1080 gives 1080.
        float shortSide = Math.max(1, Math.min(width, height));
        // Radius is 1.2% of the short side, at least 3 pixels: 1080 gives 12.96.
        float radius = Math.max(3f, shortSide * 0.012f);
        // Same pixel radius on each axis, in texture units: 12.96/1920 ≈ 0.00675 and 12.96/1080 =
        // 0.012.
        regionalStep = new float[]{radius / Math.max(1, width), radius / Math.max(1, height)};
        // One texel per axis, e.g. 1/1920 and 1/1080.
        detailStep = new float[]{1f / Math.max(1, width), 1f / Math.max(1, height)};
        return new FrameSize(width, height);
    }

    @Override
    public void drawFrame(int textureId, long presentationTimeUs) throws EffectException {
        try {
            shader.use();
            shader.setSamplerTexture(textureId, 0, "uTexSampler");
            // Steps are uploaded on every draw, so the values from the latest configure take
            // effect.
            shader.setFloatsUniform("uRegionalStep", regionalStep);
            shader.setFloatsUniform("uDetailStep", detailStep);
            shader.bindAttributesAndUniforms();
            // Mode 5 is GL_TRIANGLE_STRIP; the quad's four vertices form two triangles.
            GLES20.glDrawArrays(5, 0, 4);
        } catch (ShaderException e) {
            throw new EffectException(e, presentationTimeUs);
        }
    }

    @Override
    public void release() throws EffectException {
        // The shader is deleted even when the base release throws; if both fail, the shader's
        // EffectException is the one thrown.
        try {
            super.release();
        } finally {
            try {
                shader.delete();
            } catch (ShaderException e) {
                throw new EffectException(e);
            }
        }
    }
}
