package unnamed;

import android.opengl.Matrix;

/**
 * OpenGL ES texture matrix helper class, supporting rotation and vertical flip of the image.
 */
public abstract class TextureMatrices {

    /**
     * Rotates about the texture center (0.5, 0.5), not the origin, so the image stays in place.
     */
    public static void rotateMatrix(float[] m, float angleDegrees) {
        Matrix.translateM(m, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(m, 0, angleDegrees, 0f, 0f, 1f);
        Matrix.translateM(m, 0, -0.5f, -0.5f, 0f);
    }

    /**
     * Mirrors about v = 0.5, mapping v to 1 - v.
     */
    public static void flipMatrixVertically(float[] m) {
        Matrix.translateM(m, 0, 0f, 0.5f, 0f);
        Matrix.scaleM(m, 0, 1f, -1f, 1f);
        Matrix.translateM(m, 0, -0f, -0.5f, 0f);
    }

}
