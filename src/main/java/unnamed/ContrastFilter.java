/*
 * Shader filter that uploads the contrast field to the uniform named contrast on each
 * applyUniforms call.
 */
package unnamed;

import android.opengl.GLES20;

public final class ContrastFilter extends BaseKeyValue {

    /**
     * Defaults to 0, and a new value takes effect at the next upload.
     */
    public float contrast;

    public ContrastFilter(String vs, String fs) {
        super(vs, fs);
    }

    @Override
    public final void applyUniforms() {
        GLES20.glUniform1f(getUniformLocation("contrast"), contrast);
    }
}
