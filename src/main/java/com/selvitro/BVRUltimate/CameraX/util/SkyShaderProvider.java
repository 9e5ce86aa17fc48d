package com.selvitro.BVRUltimate.CameraX.util;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import androidx.camera.core.processing.ShaderProvider;

import java.util.Locale;

/**
 * Fragment shaders of the live camera filters the app's OpenGlRenderer runs for
 * BWSurfaceProcessor (ids 1 to 4) and SkySurfaceProcessor (ids 5 to 14). classId picks the
 * filter; each provider is one static instance handed to the renderer's init.
 *
 * The shader reads the camera frame from the sampler CameraX names and writes the filtered colour,
 * in GLSL ES 3.00 for the 10-bit HDR context and GLSL ES 1.00 otherwise. Besides CameraX's
 * uAlphaScale it reads the renderer's uniforms: uBeta and uBeta2 (the filter strengths, 0 meaning
 * the filter's default), uTime (seconds), uTexelSize (one pixel; 0 falls back to a 720p pixel) and
 * uFace (face centre x, y and size w, h in texture coordinates).
 */
public final class SkyShaderProvider implements ShaderProvider {
    public final int classId;

    public SkyShaderProvider(int classId) {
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
            + "uniform vec4 uFace;\n"
            + "float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
            + "vec3 saturation(vec3 c, float s) { return mix(vec3(luma(c)), c, s); }\n"
            + "float param(float value, float fallback) { return value > 0.0 ? value : fallback; }\n"
            + "vec2 texel() { return uTexelSize.x > 0.0 ? uTexelSize : vec2(1.0 / 1280.0, 1.0 / 720.0); }\n"
            // Mean of the 3x3 neighbourhood, r pixels apart.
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
            // Filmic curve (ACES fit), for highlights that roll off instead of clipping.
            + "vec3 filmic(vec3 x) { return (x * (2.51 * x + 0.03)) / (x * (2.43 * x + 0.59) + 0.14); }\n";

    /** Statements that turn the source colour c at uv into the filtered colour c. */
    private String body() {
        switch (this.classId) {
            case 1:
                // HDR: lifted shadows, rolled-off highlights and local contrast.
                return "    vec3 base = blur9(uv, 6.0);\n"
                        + "    c = c + (c - base) * param(uBeta, 0.5);\n"
                        + "    c *= mix(1.3, 1.0, smoothstep(0.0, 0.5, luma(c)));\n"
                        + "    c = saturation(filmic(c), 1.1);\n";
            case 2:
                // Sharpen: the frame plus its difference from the 3x3 mean.
                return "    c = c + (c - blur9(uv, 1.0)) * param(uBeta, 1.5);\n";
            case 3:
                // Second mirror: the top half reflected onto the bottom half.
                return "    vec2 m = vec2(uv.x, uv.y > 0.5 ? 1.0 - uv.y : uv.y);\n"
                        + "    src = TEX(m);\n"
                        + "    c = src.rgb;\n";
            case 4:
                // Mirror: the left half reflected onto the right half.
                return "    vec2 m = vec2(uv.x > 0.5 ? 1.0 - uv.x : uv.x, uv.y);\n"
                        + "    src = TEX(m);\n"
                        + "    c = src.rgb;\n";
            case 5:
                // Night: brightness gain uBeta (default 2.5) on the denoised frame, with the dark
                // parts lifted most and a slight blue cast.
                return "    c = mix(c, blur9(uv, 1.5), 0.5);\n"
                        + "    c = vec3(1.0) - exp(-c * param(uBeta, 2.5));\n"
                        + "    c *= vec3(0.95, 1.0, 1.08);\n";
            case 6:
                // Orton: the sharp frame screened with a bright blurred copy, for a dreamy glow.
                return "    vec3 soft = (blur9(uv, 4.0) + blur9(uv, 8.0)) * 0.5;\n"
                        + "    soft = saturation(soft * 1.2, 1.2);\n"
                        + "    c = vec3(1.0) - (vec3(1.0) - c) * (vec3(1.0) - soft * param(uBeta, 0.6));\n";
            case 7:
                // Portrait: the background blurred outside an ellipse around the face; without a
                // face size its radii are 0.35 of the width and 0.5 of the height.
                return "    vec2 size = uFace.z > 0.0 ? uFace.zw : vec2(0.35, 0.5);\n"
                        + "    float d = length((uv - uFace.xy) / size);\n"
                        + "    vec3 background = (blur9(uv, 5.0) + blur9(uv, 10.0)) * 0.5;\n"
                        + "    c = mix(c, background, smoothstep(0.8, 1.3, d) * param(uBeta, 1.0));\n";
            case 8:
                // Rotate: the frame turning slowly around its centre, uBeta radians a second
                // (default 0.3); the corners that leave the frame are black.
                return "    float a = uTime * param(uBeta, 0.3);\n"
                        + "    vec2 p = uv - vec2(0.5);\n"
                        + "    p = vec2(p.x * cos(a) - p.y * sin(a), p.x * sin(a) + p.y * cos(a)) + vec2(0.5);\n"
                        + "    src = TEX(clamp(p, 0.0, 1.0));\n"
                        + "    c = (p.x < 0.0 || p.x > 1.0 || p.y < 0.0 || p.y > 1.0) ? vec3(0.0) : src.rgb;\n";
            case 9:
                // Sky sharpen: a stronger sharpen of the brightness only, so colours do not fringe.
                return "    float detail = luma(c) - luma(blur9(uv, 1.0));\n"
                        + "    c += vec3(detail * param(uBeta, 2.0));\n";
            case 10:
                // Sky: deeper, more saturated blues and a little more contrast in bright areas.
                return "    float blue = clamp((c.b - max(c.r, c.g)) * 4.0, 0.0, 1.0);\n"
                        + "    vec3 deep = saturation(c * vec3(0.9, 0.95, 1.05), 1.5);\n"
                        + "    c = mix(c, deep, blue * param(uBeta, 1.0));\n"
                        + "    c = mix(c, c * c * (3.0 - 2.0 * c), 0.3 * smoothstep(0.4, 0.9, luma(c)));\n";
            case 11:
                // Thermal: brightness shown on a heat scale, black, blue, magenta, red, yellow, white.
                return "    float l = luma(c);\n"
                        + "    vec3 a = mix(vec3(0.0), vec3(0.0, 0.0, 0.8), smoothstep(0.0, 0.2, l));\n"
                        + "    a = mix(a, vec3(0.7, 0.0, 0.7), smoothstep(0.2, 0.4, l));\n"
                        + "    a = mix(a, vec3(1.0, 0.0, 0.0), smoothstep(0.4, 0.6, l));\n"
                        + "    a = mix(a, vec3(1.0, 1.0, 0.0), smoothstep(0.6, 0.8, l));\n"
                        + "    c = mix(a, vec3(1.0), smoothstep(0.8, 1.0, l));\n";
            case 12:
                // Time blend: the colour frame and its black-and-white copy fading into each other
                // over a cycle of uBeta seconds (default 4).
                return "    float w = 0.5 + 0.5 * sin(uTime * 6.2831853 / param(uBeta, 4.0));\n"
                        + "    c = mix(c, vec3(luma(c)), w);\n";
            case 13:
                // Tone mapping: exposure uBeta (default 1.2) through the filmic curve.
                return "    c = filmic(c * param(uBeta, 1.2));\n";
            case 14:
                // Unsharp mask: the frame plus its difference from a wide blur, for local contrast.
                return "    c = c + (c - blur9(uv, 3.0)) * param(uBeta, 0.8);\n";
            default:
                throw new IllegalArgumentException(String.format(Locale.ROOT, "No shader for classId %d", this.classId));
        }
    }
}
