/*
 * GL sharpen filter that passes the texel step sizes and the sharpness value to the shader as
 * uniforms.
 */
package unnamed;

import android.opengl.GLES20;

public final class SharpenFilter extends BaseKeyValue {
    public float widthFactor;
    public float heightFactor;
    public float sharpnessValue;

    public SharpenFilter(String str, String str2) {
        super(str, str2);
    }

    @Override // unnamed.BaseKeyValue
    public final void applyUniforms() {
        // glUniform calls apply to the GL program currently in use, so this must run while the
        // filter's program is bound.
        GLES20.glUniform1f(uniformLocation("imageWidthFactor"), this.widthFactor);
        GLES20.glUniform1f(uniformLocation("imageHeightFactor"), this.heightFactor);
        GLES20.glUniform1f(uniformLocation("sharpness"), this.sharpnessValue);
    }

    @Override // unnamed.BaseKeyValue
    public final void onOutputSizeChanged(int i, int i2) {
        // Taking the reciprocal gives one texel in texture coordinates; for example, a width of
        // 1920 gives about 0.00052. A size of zero gives Infinity.
        this.widthFactor = 1.0f / i;
        this.heightFactor = 1.0f / i2;
    }
}
