package com.selvitro.BVRUltimate.CameraX.opengl;

import android.opengl.GLES20;

import androidx.camera.core.processing.util.GLUtils;

/**
 * A GL program built from one vertex and one fragment shader. configure() compiles and links it,
 * and needs a current GL context; the program's name is kept in mProgramHandle.
 */
public class GlProgram {
    public final String mVertexShader;
    public final String mFragmentShader;
    public int mProgramHandle = -1;

    public GlProgram(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void configure() {
        int vertexShader = GLUtils.loadShader(GLES20.GL_VERTEX_SHADER, mVertexShader);
        int fragmentShader = GLUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, mFragmentShader);
        int program = GLES20.glCreateProgram();
        GLUtils.checkGlErrorOrThrow("glCreateProgram");
        GLES20.glAttachShader(program, vertexShader);
        GLUtils.checkGlErrorOrThrow("glAttachShader");
        GLES20.glAttachShader(program, fragmentShader);
        GLUtils.checkGlErrorOrThrow("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("Could not link program: " + log);
        }
        mProgramHandle = program;
    }
}
