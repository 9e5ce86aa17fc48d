package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import androidx.camera.core.processing.ShaderProvider;

import java.util.Locale;

/**
 * Fragment shaders of the live camera filters run by BWSurfaceProcessor and HDRPlusSurfaceProcessor.
 * classId picks the filter; each provider is one static instance handed to the renderer's init.
 *
 * The shader reads the camera frame from the sampler CameraX names and writes the filtered colour.
 * It is written for the GL context the renderer made current: GLSL ES 3.00 for the 10-bit HDR
 * context, GLSL ES 1.00 otherwise. Besides CameraX's uAlphaScale the filters read uBeta and uBeta2
 * (the renderer's adjustable strengths, 0 meaning the filter's default), uTime (seconds, animates
 * the fireworks filters) and uTexelSize (one texel of the input; 0 falls back to a 720p texel).
 */
public final class BWShaderProvider implements ShaderProvider {
    public final int classId;

    public BWShaderProvider(int classId) {
        this.classId = classId;
    }

    @Override
    public final String createFragmentShader(String samplerVarName, String fragCoordsVarName) {
        return header(samplerVarName, fragCoordsVarName) + COMMON + "void main() {\n"
                + "    vec2 uv = " + fragCoordsVarName + ";\n"
                + "    vec4 src = TEX(uv);\n"
                + "    vec3 c = src.rgb;\n"
                + body()
                + "    OUT_COLOR = vec4(clamp(c, 0.0, 1.0), src.a * uAlphaScale);\n"
                + "}\n";
    }

    /** Declarations that differ between GLSL ES 1.00 and 3.00, so the bodies can be shared. */
    private static String header(String sampler, String coords) {
        if (currentClientVersion() >= 3) {
            return "#version 300 es\n"
                    + "#extension GL_OES_EGL_image_external_essl3 : require\n"
                    + "precision highp float;\n"
                    + "uniform samplerExternalOES " + sampler + ";\n"
                    + "in vec2 " + coords + ";\n"
                    + "out vec4 outColor;\n"
                    + "#define TEX(p) texture(" + sampler + ", p)\n"
                    + "#define OUT_COLOR outColor\n";
        }
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES " + sampler + ";\n"
                + "varying vec2 " + coords + ";\n"
                + "#define TEX(p) texture2D(" + sampler + ", p)\n"
                + "#define OUT_COLOR gl_FragColor\n";
    }

    /** Client version of the current EGL context, 2 when there is none or it cannot be read. */
    private static int currentClientVersion() {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        if (display == EGL14.EGL_NO_DISPLAY || context == EGL14.EGL_NO_CONTEXT) {
            return 2;
        }
        int[] version = new int[1];
        if (!EGL14.eglQueryContext(display, context, EGL14.EGL_CONTEXT_CLIENT_VERSION, version, 0)) {
            return 2;
        }
        return version[0];
    }

    private static final String COMMON = ""
            + "uniform float uAlphaScale;\n"
            + "uniform float uBeta;\n"
            + "uniform float uBeta2;\n"
            + "uniform float uTime;\n"
            + "uniform vec2 uTexelSize;\n"
            + "float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
            + "vec3 saturation(vec3 c, float s) { return mix(vec3(luma(c)), c, s); }\n"
            + "float param(float value, float fallback) { return value > 0.0 ? value : fallback; }\n"
            + "vec2 texel() { return uTexelSize.x > 0.0 ? uTexelSize : vec2(1.0 / 1280.0, 1.0 / 720.0); }\n"
            // Mean of the 3x3 neighbourhood, r texels apart.
            + "vec3 blur9(vec2 uv, float r) {\n"
            + "    vec2 t = texel() * r;\n"
            + "    vec3 sum = vec3(0.0);\n"
            + "    for (int y = -1; y <= 1; y++) {\n"
            + "        for (int x = -1; x <= 1; x++) {\n"
            + "            sum += TEX(uv + vec2(float(x), float(y)) * t).rgb;\n"
            + "        }\n"
            + "    }\n"
            + "    return sum / 9.0;\n"
            + "}\n"
            // The bright parts only, for bloom: what lies above threshold, blurred wide.
            + "vec3 bloom(vec2 uv, float threshold) {\n"
            + "    vec3 b = blur9(uv, 4.0) + blur9(uv, 9.0);\n"
            + "    return max(b * 0.5 - vec3(threshold), vec3(0.0)) / (1.0 - threshold);\n"
            + "}\n"
            // Sobel edge strength of the luma.
            + "float edge(vec2 uv) {\n"
            + "    vec2 t = texel();\n"
            + "    float tl = luma(TEX(uv + vec2(-t.x, -t.y)).rgb);\n"
            + "    float tc = luma(TEX(uv + vec2(0.0, -t.y)).rgb);\n"
            + "    float tr = luma(TEX(uv + vec2(t.x, -t.y)).rgb);\n"
            + "    float ml = luma(TEX(uv + vec2(-t.x, 0.0)).rgb);\n"
            + "    float mr = luma(TEX(uv + vec2(t.x, 0.0)).rgb);\n"
            + "    float bl = luma(TEX(uv + vec2(-t.x, t.y)).rgb);\n"
            + "    float bc = luma(TEX(uv + vec2(0.0, t.y)).rgb);\n"
            + "    float br = luma(TEX(uv + vec2(t.x, t.y)).rgb);\n"
            + "    float gx = (tr + 2.0 * mr + br) - (tl + 2.0 * ml + bl);\n"
            + "    float gy = (bl + 2.0 * bc + br) - (tl + 2.0 * tc + tr);\n"
            + "    return length(vec2(gx, gy));\n"
            + "}\n"
            + "vec3 posterize(vec3 c, float levels) { return floor(c * levels + 0.5) / levels; }\n"
            // Filmic curve (ACES fit), for highlights that roll off instead of clipping.
            + "vec3 filmic(vec3 x) { return (x * (2.51 * x + 0.03)) / (x * (2.43 * x + 0.59) + 0.14); }\n";

    /** Statements that turn the source colour c at uv into the filtered colour c. */
    private String body() {
        switch (this.classId) {
            case 3:
                // Anti: the colour negative.
                return "    c = vec3(1.0) - c;\n";
            case 4:
                // First black-and-white: hard contrast, close to pure black and white.
                return "    float l = luma(c);\n"
                        + "    c = vec3(smoothstep(0.35, 0.65, l));\n";
            case 5:
                // Second black-and-white: soft S-curve grey with a slight warm tone.
                return "    float l = luma(c);\n"
                        + "    l = l * l * (3.0 - 2.0 * l);\n"
                        + "    c = vec3(l) * vec3(1.04, 1.0, 0.94);\n";
            case 6:
                // Black and white.
                return "    c = vec3(luma(c));\n";
            case 7:
                // Beach bloom: warm sunny colours with glowing highlights.
                return "    c = saturation(c * vec3(1.08, 1.02, 0.9), 1.2);\n"
                        + "    c += bloom(uv, 0.6) * vec3(1.0, 0.85, 0.6) * param(uBeta, 0.8);\n";
            case 8:
                // Beach: warm, saturated and a little lifted.
                return "    c = saturation(c * vec3(1.08, 1.03, 0.9) + vec3(0.03), 1.25);\n";
            case 9:
                // Beach white: bright airy look, lifted shadows and cool clean whites.
                return "    c = mix(vec3(0.1), vec3(1.0), c);\n"
                        + "    c = saturation(c * vec3(0.98, 1.0, 1.04), 0.85) * 1.06;\n";
            case 10:
                // Brighter: brightness gain uBeta (default 0.3) and a gamma lift uBeta2.
                return "    c *= 1.0 + param(uBeta, 0.3);\n"
                        + "    c = pow(clamp(c, 0.0, 1.0), vec3(1.0 / param(uBeta2, 1.0)));\n";
            case 11:
                // Cartoon: flat colour bands with dark outlines.
                return "    c = posterize(saturation(blur9(uv, 1.0), 1.3), 6.0);\n"
                        + "    c *= 1.0 - smoothstep(0.25, 0.6, edge(uv));\n";
            case 12:
                // Colour boost: stronger saturation, more for dull colours.
                return "    float sat = max(c.r, max(c.g, c.b)) - min(c.r, min(c.g, c.b));\n"
                        + "    c = saturation(c, 1.0 + param(uBeta, 0.6) * (1.0 - sat));\n";
            case 13:
                // Denoise: neighbours close in brightness are averaged, edges are kept.
                return "    vec2 t = texel();\n"
                        + "    vec3 sum = c;\n"
                        + "    float weight = 1.0;\n"
                        + "    for (int y = -2; y <= 2; y++) {\n"
                        + "        for (int x = -2; x <= 2; x++) {\n"
                        + "            vec3 n = TEX(uv + vec2(float(x), float(y)) * t).rgb;\n"
                        + "            float w = exp(-pow(luma(n) - luma(c), 2.0) * 200.0);\n"
                        + "            sum += n * w;\n"
                        + "            weight += w;\n"
                        + "        }\n"
                        + "    }\n"
                        + "    c = sum / weight;\n";
            case 14:
                // Filmic: film tone curve with teal shadows and orange highlights.
                return "    c = filmic(c * 1.1);\n"
                        + "    float l = luma(c);\n"
                        + "    c += mix(vec3(-0.03, 0.01, 0.04), vec3(0.04, 0.01, -0.03), l);\n";
            case 15:
                // Fireworks astro trails: dark sky, long soft trails around the bright sparks.
                return "    c = pow(c, vec3(1.4));\n"
                        + "    c += (bloom(uv, 0.45) + blur9(uv, 16.0) * 0.35) * param(uBeta, 1.0);\n";
            case 16:
                // Fireworks bloom and gloom: deep blacks, strong bloom.
                return "    c = max(c - vec3(0.08), vec3(0.0)) * 1.1;\n"
                        + "    c += bloom(uv, 0.5) * param(uBeta, 1.2);\n";
            case 17:
                // Fireworks filmic cinematic: film curve, bloom and a letterbox.
                return "    c = filmic(c + bloom(uv, 0.55) * 0.8);\n"
                        + "    if (uv.y < 0.1 || uv.y > 0.9) c = vec3(0.0);\n";
            case 18:
                // Fireworks neon bloom: saturated sparks with a coloured glow.
                return "    c = saturation(c, 1.6);\n"
                        + "    c += saturation(bloom(uv, 0.4), 2.0) * param(uBeta, 1.3);\n";
            case 19:
                // Fireworks IMAX HDR: local contrast and highlight glow.
                return "    vec3 base = blur9(uv, 6.0);\n"
                        + "    c = c + (c - base) * 0.8;\n"
                        + "    c = filmic(c + bloom(uv, 0.6) * 0.6);\n";
            case 20:
                // Fireworks: darker sky, glowing sparks, a slow shimmer over uTime.
                return "    c *= 0.85;\n"
                        + "    c += bloom(uv, 0.5) * (0.9 + 0.1 * sin(uTime * 6.0)) * param(uBeta, 1.0);\n";
            case 21:
                // Fireworks combined: crushed blacks, saturation and bloom together.
                return "    c = saturation(max(c - vec3(0.05), vec3(0.0)), 1.4);\n"
                        + "    c += saturation(bloom(uv, 0.45), 1.5) * param(uBeta, 1.1);\n"
                        + "    c = filmic(c);\n";
            case 22:
                // Fireworks Tron: dark frame with glowing cyan and orange outlines.
                return "    float e = smoothstep(0.1, 0.5, edge(uv));\n"
                        + "    vec3 glow = mix(vec3(0.0, 0.9, 1.0), vec3(1.0, 0.5, 0.0), step(0.5, luma(c)));\n"
                        + "    c = c * 0.2 + glow * e + bloom(uv, 0.6) * 0.5;\n";
            case 23:
                // Gamma: gamma uBeta (default 1.2) applied to the frame.
                return "    c = pow(c, vec3(1.0 / param(uBeta, 1.2)));\n";
            case 24:
                // Second Ghibli: soft painted look, pastel colours and fine outlines.
                return "    c = posterize(saturation(blur9(uv, 1.5), 1.15), 10.0);\n"
                        + "    c = mix(c, vec3(1.0, 0.97, 0.9), 0.08);\n"
                        + "    c *= 1.0 - 0.5 * smoothstep(0.3, 0.7, edge(uv));\n";
            case 25:
                // Third Ghibli: warm sunlit painting with lifted shadows.
                return "    c = posterize(saturation(blur9(uv, 2.0), 1.25), 8.0);\n"
                        + "    c = mix(vec3(0.06, 0.05, 0.1), vec3(1.0), c) * vec3(1.05, 1.0, 0.92);\n"
                        + "    c *= 1.0 - 0.4 * smoothstep(0.35, 0.75, edge(uv));\n";
            case 26:
                // Ghibli: painted anime look, flat bright colours and ink outlines.
                return "    c = posterize(saturation(blur9(uv, 1.0), 1.35), 7.0);\n"
                        + "    c = mix(c, c * vec3(0.95, 1.0, 1.08), 0.5);\n"
                        + "    c *= 1.0 - 0.7 * smoothstep(0.25, 0.6, edge(uv));\n";
            case 27:
                // Glow: a soft screen blend of the blurred frame.
                return "    vec3 soft = blur9(uv, 6.0);\n"
                        + "    c = vec3(1.0) - (vec3(1.0) - c) * (vec3(1.0) - soft * param(uBeta, 0.5));\n";
            case 28:
                // Hologram: cyan tint, moving scan lines, edge glow and colour fringes.
                return "    vec2 shift = vec2(texel().x * 3.0, 0.0);\n"
                        + "    vec3 fringe = vec3(TEX(uv + shift).r, c.g, TEX(uv - shift).b);\n"
                        + "    float l = luma(fringe);\n"
                        + "    float scan = 0.8 + 0.2 * sin((uv.y * 400.0) + uTime * 10.0);\n"
                        + "    c = vec3(0.2, 0.9, 1.0) * (l * scan + smoothstep(0.2, 0.6, edge(uv)) * 0.6);\n";
            case 29:
                // HDR+: lifted shadows, compressed highlights and local contrast.
                return "    vec3 base = blur9(uv, 8.0);\n"
                        + "    c = c + (c - base) * param(uBeta, 0.6);\n"
                        + "    float l = luma(c);\n"
                        + "    c *= mix(1.35, 1.0, smoothstep(0.0, 0.5, l));\n"
                        + "    c = filmic(c);\n";
            default:
                throw new IllegalArgumentException(String.format(Locale.ROOT, "No shader for classId %d", this.classId));
        }
    }
}
