/*
 * GlFilter subclass that adds a single float uniform, exposure, and passes both constructor
 * strings to GlFilter.
 */
package unnamed;

import android.opengl.GLES20;

public final class ExposureShaderProgram extends GlFilter {

    public float exposure;

    /**
     * Uploads the current exposure field to the uniform named "exposure" each time the filter sets
     * its uniforms.
     */
    @Override 
    public final void setUniforms() {
        GLES20.glUniform1f(getUniformLocation("exposure"), this.exposure);
    }

    public ExposureShaderProgram(String str, String str2) {
        super(str, str2);
    }
}
