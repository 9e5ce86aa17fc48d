/*
 * GLSL source strings: a textured vertex shader generated for both ES 2 and ES 3, a plain
 * transform-only vertex shader, and a fragment shader that outputs black at a uniform alpha.
 */
package unnamed;

public abstract class ShaderSources {

    // Builds the textured vertex shader source for GLSL ES 2 (false) or GLSL ES 3 (true).
    public static String buildVertexShader(boolean z) {
        // GLSL ES 3 needs the version directive as the first line and uses in/out where ES 2 uses
        // attribute/varying.
        String str = z ? "#version 300 es\n" : "";
        String str2 = z ? "out" : "varying";
        StringBuilder builder = SkolemAllocation9.builderOf("", str, "", z ? "in" : "attribute", " vec4 aPosition;\n            ");
        AppendHelper.appendAll(builder, z ? "in" : "attribute", " vec4 aTextureCoord;\n            uniform mat4 uTexMatrix;\n            uniform mat4 uTransMatrix;\n            ", str2, " vec2 vTextureCoord;\n            ");
        builder.append(str2);
        builder.append(" vec2 vPosition;\n            void main() {\n              gl_Position = uTransMatrix * aPosition;\n              vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n              vPosition = aPosition.xy;\n            }\n        ");
        String sb2 = builder.toString();
        // The assembled text, which carries the Java literals' indentation, goes through
        // IndentStripper.strip and then TextTrimmer.trim before it is returned.
        return TextTrimmer.trim(IndentStripper.strip(sb2)).toString();
    }

    /**
     * Both variants are built once, when the class initialises.
     */
    public static final String vertexShaderEs2 = buildVertexShader(false);
    public static final String vertexShaderEs3 = buildVertexShader(true);
    public static final String simpleVertexShader = "uniform mat4 uTransMatrix;\nattribute vec4 aPosition;\nvoid main() {\n    gl_Position = uTransMatrix * aPosition;\n}";
    /**
     * The colour channels stay zero; only uAlphaScale sets the output alpha.
     */
    public static final String alphaFragmentShader = "precision mediump float;\nuniform float uAlphaScale;\nvoid main() {\n    gl_FragColor = vec4(0.0, 0.0, 0.0, uAlphaScale);\n}";
}
