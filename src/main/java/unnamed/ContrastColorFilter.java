/*
 * Builds a 4x4 color matrix that scales each RGB channel by a factor t derived from the contrast
 * and adds an offset that keeps mid-gray fixed; a contrast of exactly 0 is reported as a no-op.
 */
package unnamed;

public final class ContrastColorFilter implements ColorMatrixEffect {

    public final float contrast;
    public final float[] matrix;

    public ContrastColorFilter(float contrast) {
        ArgumentChecks.checkArgument(-1.0f <= contrast && contrast <= 1.0f, "Contrast needs to be in the interval [-1, 1].");
        this.contrast = contrast;

        float c = contrast;
        // Examples: c=0 gives t=1/1.0001, about 1; c=0.5 gives 1.5/0.5001, about 3.0; the 1.0001
        // keeps c=1 from dividing by zero, giving t about 20000.
        float t = (1.0f + c) / (1.0001f - c);

        // An offset of (1-t)/2 maps 0.5 to 0.5, since 0.5t + (1-t)/2 = 0.5.
        float offset = (1.0f - t) * 0.5f;

        this.matrix = new float[] {
                t, 0f, 0f, 0f,
                0f, t, 0f, 0f,
                0f, 0f, t, 0f,
                offset, offset, offset, 1.0f
        };
    }

    @Override
    public final float[] getColorMatrix(boolean useHdr) {
        return this.matrix;
    }

    @Override
    public final boolean isNoOp(int colorFilterTransferFunction, int requestedInputDynamicRange) {
        return this.contrast == 0.0f;
    }
}
