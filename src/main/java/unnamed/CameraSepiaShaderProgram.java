/*
 * Holds two shader sources and passes both to the base constructor. The vertex shader passes the
 * position through and forwards the xy of the texture coordinate. The fragment shader samples an
 * external OES texture and sets each output color channel to the dot product of the sampled RGB
 * with that channel's own fixed weight vector.
 */
package unnamed;

public final class CameraSepiaShaderProgram extends BaseKeyValue {

    //@formatter:off
    private static final String vertexSource =
        "attribute highp vec4 aPosition;\n"
        + "attribute highp vec4 aTextureCoord;\n"
        + "varying highp vec2 vTextureCoord;\n"
        + "void main() {\n"
        + "gl_Position = aPosition;\n"
        + "vTextureCoord = aTextureCoord.xy;\n"
        + "}\n";
    /**
     * samplerExternalOES needs the GL_OES_EGL_image_external directive, which has to come before
     * any other code in the source.
     */
    private final static String fragmentSource =
        "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES camTexture;\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec2 v_TexCoordinate;\n"
            + "const highp vec3 weight = vec3(0.2125, 0.7154, 0.0721);"
            + "void main ()\n"
            + "{\n"
            + "   vec4 FragColor = texture2D(camTexture, vTextureCoord);\n"
            + "   gl_FragColor.r = dot(FragColor.rgb, vec3(.393, .769, .189));\n"
            + "   gl_FragColor.g = dot(FragColor.rgb, vec3(.349, .686, .168));\n"
            + "   gl_FragColor.b = dot(FragColor.rgb, vec3(.272, .534, .131));\n"
            + "}";
    //@formatter:on

    public CameraSepiaShaderProgram() {
        super(vertexSource, fragmentSource);

    }

}
