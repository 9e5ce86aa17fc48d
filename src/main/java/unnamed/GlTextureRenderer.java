/*
 * Draws a 2D texture over the whole clip space of the default framebuffer with alpha blending. The
 * constructor fills two direct float buffers with a quad's corner positions and texture
 * coordinates. It then compiles a pass-through vertex shader and a sampling fragment shader and
 * links them into one program, so it must run on a thread with a current GL context, as must
 * drawTexture. On every call, drawTexture binds the program, buffers and texture unit 0, then
 * draws the four vertices as a triangle strip.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlTextureRenderer {
  public final FloatBuffer vertexBuffer;
  public final FloatBuffer texCoordBuffer;

  public final int vertexShader;
  public final int fragmentShader;
  public final int program;

  public GlTextureRenderer() {
    // 8 floats × 4 bytes = 32 bytes, one x,y pair for each of four corners; GL reads the memory
    // directly, so native byte order is needed.
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(8 * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    this.vertexBuffer = byteBuffer.asFloatBuffer();
    // The corners run bottom-left, bottom-right, top-left, top-right, the zig-zag order a triangle
    // strip needs to form two triangles covering clip space from -1 to 1.
    float[] sf = {
        -1, -1,
        1, -1,
        -1, 1,
        1, 1
    };
    this.vertexBuffer.put(sf);
    ((Buffer) this.vertexBuffer).position(0);

    byteBuffer = ByteBuffer.allocateDirect(8 * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    this.texCoordBuffer = byteBuffer.asFloatBuffer();
    // These pair with the positions in sequence: (-1,-1)→(0,0), (1,-1)→(0,1), (-1,1)→(1,0),
    // (1,1)→(1,1). Moving along x in clip space therefore moves along the second texture
    // coordinate.
    sf = new float[] {
        0, 0,
        0, 1,
        1, 0,
        1, 1
    };
    this.texCoordBuffer.put(sf);
    ((Buffer) this.texCoordBuffer).position(0);

    this.vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
    String str = "attribute vec4 aPosition;" +
        "attribute vec2 aTexPosition;" +
        "varying vec2 vTexPosition;" +
        "void main() {" +
        "  gl_Position = aPosition;" +
        "  vTexPosition = aTexPosition;" +
        "}";
    GLES20.glShaderSource(this.vertexShader, str);
    GLES20.glCompileShader(this.vertexShader);

    this.fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
    str = "precision mediump float;" +
        "uniform sampler2D uTexture;" +
        "varying vec2 vTexPosition;" +
        "void main() {" +
        "  gl_FragColor = texture2D(uTexture , vTexPosition );" +
        "}";
    GLES20.glShaderSource(this.fragmentShader, str);
    GLES20.glCompileShader(this.fragmentShader);

    this.program = GLES20.glCreateProgram();
    GLES20.glAttachShader(this.program, this.vertexShader);
    GLES20.glAttachShader(this.program, this.fragmentShader);
    GLES20.glLinkProgram(this.program);
  }

  public final void drawTexture(int textureId) {
    // Source alpha weights the texture against whatever is already in the framebuffer.
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    // Binding 0 sends output to the default framebuffer rather than any offscreen target bound
    // earlier.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER , 0);
    GLES20.glUseProgram(this.program);

    // Attribute and uniform locations are looked up again on each draw rather than stored.
    int aPositionHandle = GLES20.glGetAttribLocation(this.program, "aPosition");
    int uTextureHandle = GLES20.glGetUniformLocation(this.program, "uTexture");
    int aTexturePositionHandle = GLES20.glGetAttribLocation(this.program, "aTexPosition");

    GLES20.glVertexAttribPointer(aTexturePositionHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
    GLES20.glEnableVertexAttribArray(aTexturePositionHandle);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    // The sampler reads unit 0, matching the GL_TEXTURE0 activation above.
    GLES20.glUniform1i(uTextureHandle, 0);

    GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
    GLES20.glEnableVertexAttribArray(aPositionHandle);

    // Four strip vertices yield two triangles that together cover the quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }
}
