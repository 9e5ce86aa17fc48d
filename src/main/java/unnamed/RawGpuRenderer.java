package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Develops one Bayer RAW frame on the GPU: 16-bit samples less the black level of their colour,
 * each 2x2 Bayer cell taken as one RGB value, then white balance, the colour matrix, exposure
 * and a display gamma. The frame fills the output viewport.
 */
public final class RawGpuRenderer {

    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = vec4(aPosition, 0.0, 1.0);\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}\n";

    // Each texel holds one sample: its low byte in luminance, its high byte in alpha.
    private static final String FRAGMENT_SHADER =
            "precision highp float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uRaw;\n"
            + "uniform vec2 uTexSize;\n"
            + "uniform vec2 uImageSize;\n"
            + "uniform vec2 uBayerOffset;\n"
            + "uniform vec4 uBlack;\n"
            + "uniform float uWhite;\n"
            + "uniform vec3 uGains;\n"
            + "uniform mat3 uColorMatrix;\n"
            + "uniform float uExposure;\n"
            + "float sampleAt(vec2 p) {\n"
            + "    vec4 t = texture2D(uRaw, (p + 0.5) / uTexSize);\n"
            + "    return t.r * 255.0 + t.a * 65280.0;\n"
            + "}\n"
            + "void main() {\n"
            + "    vec2 pixel = floor(vTexCoord * uImageSize);\n"
            + "    vec2 cell = floor(pixel / 2.0) * 2.0;\n"
            + "    vec2 o = uBayerOffset;\n"
            + "    float r = sampleAt(cell + o) - uBlack.x;\n"
            + "    float gr = sampleAt(cell + vec2(1.0 - o.x, o.y)) - uBlack.y;\n"
            + "    float gb = sampleAt(cell + vec2(o.x, 1.0 - o.y)) - uBlack.z;\n"
            + "    float b = sampleAt(cell + vec2(1.0 - o.x, 1.0 - o.y)) - uBlack.w;\n"
            + "    float range = max(uWhite - max(max(uBlack.x, uBlack.y), max(uBlack.z, uBlack.w)), 1.0);\n"
            + "    vec3 rgb = max(vec3(r, (gr + gb) * 0.5, b), 0.0) / range;\n"
            + "    rgb = uColorMatrix * (rgb * uGains) * uExposure;\n"
            + "    rgb = pow(clamp(rgb, 0.0, 1.0), vec3(1.0 / 2.2));\n"
            + "    gl_FragColor = vec4(rgb, 1.0);\n"
            + "}\n";

    // x, y, s, t for a strip over the whole viewport. Texture row 0 is the first sensor row, so
    // it goes to the top of the picture.
    private static final float[] QUAD = {
            -1.0F, -1.0F, 0.0F, 1.0F,
            1.0F, -1.0F, 1.0F, 1.0F,
            -1.0F, 1.0F, 0.0F, 0.0F,
            1.0F, 1.0F, 1.0F, 0.0F
    };

    public int program;
    public int rawTexture;
    public FloatBuffer vertexBuffer;

    public int outputWidth;
    public int outputHeight;
    public int imageWidth;
    public int imageHeight;
    public int textureWidth;
    public float whiteLevel = 4095.0F;
    public final float[] blackLevel = {64.0F, 64.0F, 64.0F, 64.0F};
    public final float[] gains = {1.0F, 1.0F, 1.0F};
    public final float[] colorMatrix = {1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    public float exposure = 1.0F;
    public int bayerOffsetX;
    public int bayerOffsetY;

    public void init(int rawWidth, int rawHeight, int outWidth, int outHeight) throws Exception {
        imageWidth = rawWidth;
        imageHeight = rawHeight;
        outputWidth = outWidth;
        outputHeight = outHeight;

        int vertex = RawExportHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = RawExportHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            throw new Exception("RAW shaders did not compile");
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders stay attached to the program, so they can be flagged for deletion now.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            program = 0;
            throw new Exception("RAW program link failed: " + log);
        }

        vertexBuffer = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(QUAD).position(0);

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        rawTexture = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rawTexture);
        // Samples are read texel by texel, never filtered.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        RawExportHelper.checkGlError("RawGpuRenderer.init");
    }

    public void setBlackLevel(int r, int gr, int gb, int b) {
        blackLevel[0] = r;
        blackLevel[1] = gr;
        blackLevel[2] = gb;
        blackLevel[3] = b;
    }

    public void setDefaultExposure() {
        exposure = 1.0F;
    }

    public void setBayerOffset(int x, int y) {
        bayerOffsetX = x;
        bayerOffsetY = y;
    }

    /**
     * Uploads one frame of 16-bit samples. A row holds rowStride bytes, of which the first
     * width * bytesPerPixel are samples.
     */
    public void uploadRaw(ByteBuffer data, int width, int height, int rowStride, int bytesPerPixel, int white) {
        imageWidth = width;
        imageHeight = height;
        whiteLevel = white > 0 ? white : 4095.0F;
        int pixelBytes = bytesPerPixel > 0 ? bytesPerPixel : 2;
        // The texture spans the whole stride, so row padding never shifts the next row.
        textureWidth = Math.max(width, rowStride / pixelBytes);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rawTexture);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, textureWidth, height, 0,
                GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, data);
        RawExportHelper.checkGlError("RawGpuRenderer.uploadRaw");
    }

    public void setWbGains(float r, float g, float b) {
        gains[0] = r;
        gains[1] = g;
        gains[2] = b;
    }

    /** Takes a row-major 3x3 matrix. */
    public void setColorMatrix(float[] matrix) {
        if (matrix == null || matrix.length != 9) {
            return;
        }
        System.arraycopy(matrix, 0, colorMatrix, 0, 9);
    }

    public void draw() {
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rawTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uRaw"), 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uTexSize"), textureWidth, imageHeight);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uImageSize"), imageWidth, imageHeight);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uBayerOffset"), bayerOffsetX, bayerOffsetY);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uBlack"),
                blackLevel[0], blackLevel[1], blackLevel[2], blackLevel[3]);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uWhite"), whiteLevel);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "uGains"), gains[0], gains[1], gains[2]);
        // GLSL matrices are column-major, so the row-major matrix is passed transposed.
        float[] columns = {
                colorMatrix[0], colorMatrix[3], colorMatrix[6],
                colorMatrix[1], colorMatrix[4], colorMatrix[7],
                colorMatrix[2], colorMatrix[5], colorMatrix[8]
        };
        GLES20.glUniformMatrix3fv(GLES20.glGetUniformLocation(program, "uColorMatrix"), 1, false, columns, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uExposure"), exposure);

        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        vertexBuffer.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        RawExportHelper.checkGlError("RawGpuRenderer.draw");
    }
}
