/*
 * Shader program that samples a camera texture and a history texture together. init must run
 * before bindTextures, which sets the per-draw uniforms, binds both textures and draws a quad.
 */
package unnamed;

import android.opengl.GLES20;

public final class DualTextureProgram extends ShaderProgram {
    public int stepLocation;
    public int validLocation;

    public DualTextureProgram(String vertexSource, String fragmentSource) {
        super(vertexSource, fragmentSource);
    }

    @Override // unnamed.ShaderProgram
    public final void init() {
        super.init();
        // use() comes first because glUniform calls write to whichever program is current.
        use();
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uCamera"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uHistory"), 1);
        this.validLocation = GLES20.glGetUniformLocation(this.program, "uValid");
        this.stepLocation = GLES20.glGetUniformLocation(this.program, "uStep");
    }

    public final void bindTextures(int cameraTexture, int historyTexture, int width, int height, boolean valid) {
        use();
        GLES20.glUniform1i(this.validLocation, valid ? 1 : 0);
        // The step is the size of one texel, e.g. 1920x1080 gives about (0.000521, 0.000926); a
        // zero dimension gives infinity.
        GLES20.glUniform2f(this.stepLocation, 1.0f / ((float) width), 1.0f / ((float) height));
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, cameraTexture);
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, historyTexture);
        QuadRenderer.draw(width, height);
    }
}
