/*
 * Shader filter that uploads its threshold and quantizationLevels fields as float uniforms of the
 * same names each time setUniforms runs, and ignores size changes.
 */
package unnamed;

import android.opengl.GLES20;

public final class ToonFilter extends BaseKeyValue {
    public float threshold;
    public float quantizationLevels;

    public ToonFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public final void onSizeChanged(int width, int height) {
    }

    @Override
    public final void setUniforms() {
        GLES20.glUniform1f(getUniformLocation("threshold"), this.threshold);
        GLES20.glUniform1f(getUniformLocation("quantizationLevels"), this.quantizationLevels);
    }
}
