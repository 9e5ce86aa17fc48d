/*
 * Supplies a 4x4 color matrix that adds the same brightness offset to red, green and blue, built
 * once from an identity matrix.
 */
package unnamed;

import android.opengl.Matrix;
import androidx.media3.common.util.Assertions;

import java.util.Arrays;

public final class BrightnessColorMatrix implements ColorMatrixProvider {

    public final float[] matrix;

    /**
     * Creates an instance.
     *
     * @param brightness The brightness value from -1 (all black) to 1 (all white), unchanged is 0.
     */
    public BrightnessColorMatrix(float brightness) {
        Assertions.checkArgument(
                brightness >= -1f && brightness <= 1f,
                "brightness value outside of range from -1f to 1f, inclusive");
        matrix = GlDebug.createIdentityMatrix();
        // translateM fills the translation column, so brightness 0.5 adds 0.5 to each of R, G and
        // B.
        Matrix.translateM(matrix, 0, brightness, brightness, brightness);
    }

    @Override
    public final float[] getMatrix(boolean useHdr) {
        Assertions.checkArgument(!useHdr, "HDR is not supported.");
        return matrix;
    }

    @Override
    public final boolean isNoOp(int inputColorTransfer, int outputColorTransfer) {
        // Only brightness 0 leaves the identity unchanged, so only then is this a no-op; the
        // transfer arguments are ignored.
        return Arrays.equals(matrix, GlDebug.createIdentityMatrix());
    }
}
