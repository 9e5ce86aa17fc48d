package com.selvitro.videoeditor.filter;

/**
 * Colour filters that need no setting. classId picks one: 1 black and white, 9 sepia, 11
 * vintage (faded warm colours with darker corners). The other constructor takes the shaders as
 * they are.
 */
public class GlSepiaFilter extends GlFilter {

    private static final String HEADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n";

    public GlSepiaFilter(int classId) {
        super(DEFAULT_VERTEX_SHADER, HEADER + body(classId));
    }

    public GlSepiaFilter(String vertexShaderSource, String fragmentShaderSource) {
        super(vertexShaderSource, fragmentShaderSource);
    }

    private static String body(int classId) {
        switch (classId) {
            case 1:
                return "void main() {\n"
                        + "vec4 c = texture2D(sTexture, vTextureCoord);\n"
                        + "gl_FragColor = vec4(vec3(dot(c.rgb, W)), c.a);\n"
                        + "}\n";
            case 9:
                return "void main() {\n"
                        + "vec4 c = texture2D(sTexture, vTextureCoord);\n"
                        + "float l = dot(c.rgb, W);\n"
                        + "gl_FragColor = vec4(clamp(vec3(l * 1.07, l * 0.74, l * 0.43) + vec3(0.05, 0.05, 0.0), 0.0, 1.0), c.a);\n"
                        + "}\n";
            case 11:
                return "void main() {\n"
                        + "vec4 c = texture2D(sTexture, vTextureCoord);\n"
                        + "vec3 faded = mix(vec3(0.12, 0.1, 0.08), vec3(1.0, 0.95, 0.82), c.rgb);\n"
                        + "faded = mix(vec3(dot(faded, W)), faded, 0.7);\n"
                        + "float vignette = 1.0 - 0.6 * dot(vTextureCoord - 0.5, vTextureCoord - 0.5) * 2.0;\n"
                        + "gl_FragColor = vec4(faded * vignette, c.a);\n"
                        + "}\n";
            default:
                throw new IllegalArgumentException("No filter for classId " + classId);
        }
    }
}
