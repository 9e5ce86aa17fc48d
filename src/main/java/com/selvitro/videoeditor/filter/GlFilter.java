package com.selvitro.videoeditor.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * One shader pass over a camera or video frame held in an external (OES) texture, drawn as a quad
 * over the whole viewport. The plain filter shows the frame as it is; subclasses give their own
 * fragment shader and set its uniforms in onDraw. Every method but the constructors runs on the
 * GL thread, with the context current.
 */
public class GlFilter {
    public static final String DEFAULT_UNIFORM_SAMPLER = "sTexture";

    public static final String DEFAULT_VERTEX_SHADER = "attribute highp vec4 aPosition;\n"
            + "attribute highp vec4 aTextureCoord;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "gl_Position = aPosition;\n"
            + "vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";

    public static final String DEFAULT_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * The filter camera's own shaders read the frame as camTexture at v_CamTexCoordinate; this
     * vertex shader hands the coordinate on under both names.
     */
    public static final String CAMERA_VERTEX_SHADER = "attribute highp vec4 aPosition;\n"
            + "attribute highp vec4 aTextureCoord;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "varying highp vec2 v_CamTexCoordinate;\n"
            + "void main() {\n"
            + "gl_Position = aPosition;\n"
            + "vTextureCoord = aTextureCoord.xy;\n"
            + "v_CamTexCoordinate = aTextureCoord.xy;\n"
            + "}\n";

    // x, y, s, t of the four corners, drawn as a triangle strip.
    private static final float[] VERTICES = {
            -1.0f, 1.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 1.0f, 0.0f
    };

    private final String vertexShaderSource;
    private final String fragmentShaderSource;
    private final FloatBuffer vertices;
    private final HashMap<String, Integer> handles = new HashMap<>();
    private int program;
    private int vertexShader;
    private int fragmentShader;
    protected int frameWidth;
    protected int frameHeight;
    /** The strength of the shaders that read an offsetR uniform. */
    public float offsetR = 1.0f;
    private int rotation;

    public GlFilter() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = fragmentShaderSource.contains("v_CamTexCoordinate") ? CAMERA_VERTEX_SHADER : vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
        vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(VERTICES).position(0);
    }

    public String getFragmentShaderSource() {
        return fragmentShaderSource;
    }

    /** Compiles and links the shaders; a shader that does not compile or link throws. */
    public void setup() {
        release();
        vertexShader = loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            release();
            throw new IllegalStateException("Could not link program: " + log);
        }
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** Turns the picture by degrees (a multiple of 90) by turning the corners' texture coordinates. */
    public void setRotation(int degrees) {
        int turns = Math.floorMod(degrees / 90, 4);
        if (turns == rotation) {
            return;
        }
        rotation = turns;
        for (int corner = 0; corner < 4; corner++) {
            float s = VERTICES[corner * 4 + 2] - 0.5f;
            float t = VERTICES[corner * 4 + 3] - 0.5f;
            for (int i = 0; i < turns; i++) {
                float turned = -t;
                t = s;
                s = turned;
            }
            vertices.put(corner * 4 + 2, s + 0.5f);
            vertices.put(corner * 4 + 3, t + 0.5f);
        }
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
        if (vertexShader != 0) {
            GLES20.glDeleteShader(vertexShader);
        }
        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
        }
        program = 0;
        vertexShader = 0;
        fragmentShader = 0;
        handles.clear();
    }

    /** Draws the external texture texName through this filter into the bound framebuffer. */
    public void draw(int texName) {
        GLES20.glUseProgram(program);
        int position = getHandle("aPosition");
        int coord = getHandle("aTextureCoord");
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texName);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, DEFAULT_UNIFORM_SAMPLER), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "camTexture"), 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "offsetR"), offsetR);
        onDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /** Sets the filter's own uniforms, with the program in use. */
    protected void onDraw() {
    }

    /** Location of an attribute or uniform of the program; -1 when it has none of that name. */
    protected final int getHandle(String name) {
        Integer cached = handles.get(name);
        if (cached != null) {
            return cached;
        }
        int location = GLES20.glGetAttribLocation(program, name);
        if (location == -1) {
            location = GLES20.glGetUniformLocation(program, name);
        }
        handles.put(name, location);
        return location;
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}
