/*
 * Keyframe spline for a custom attribute with several values. values2 maps an integer keyframe
 * position to an AnimatedAttribute. generateSpline must run before applyAlpha, because it creates
 * both points and spline. Single-value addPoint is not supported and always throws.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Array;

public final class SplineAttribute extends KeyframeSpline {
    public SparseArray values2;
    public float[] points;

    @Override // unnamed.KeyframeSpline
    public final void addPoint(float f, int i) {
        throw new RuntimeException("call of custom attribute setPoint");
    }

    @Override // unnamed.KeyframeSpline
    public final void applyAlpha(View view, float f) {
        // The spline is evaluated at f into the shared points buffer, and those values are passed
        // with the first keyframe's attribute to be applied to the view.
        this.spline.getPosition(f, this.points);
        AttributeApplier.setInterpolatedValue((AnimatedAttribute) this.values2.valueAt(0), view, this.points);
    }

    @Override // unnamed.KeyframeSpline
    public final void generateSpline(int i) {
        SparseArray sparseArray = this.values2;
        int size = sparseArray.size();
        // The value count comes from the first keyframe, and every row is sized to it. Keyframes
        // with more values would overrun points, and ones with fewer leave older values in the
        // buffer.
        int c = ((AnimatedAttribute) sparseArray.valueAt(0)).getValueCount();
        double[] times = new double[size];
        this.points = new float[c];
        int[] dims = new int[2];
        dims[1] = c;
        dims[0] = size;
        // This creates a size by value-count array of doubles, one row per keyframe.
        double[][] values = (double[][]) Array.newInstance((Class<?>) Double.TYPE, dims);
        for (int i2 = 0; i2 < size; i2++) {
            int keyAt = sparseArray.keyAt(i2);
            AnimatedAttribute attribute = (AnimatedAttribute) sparseArray.valueAt(i2);
            // Keys are scaled by 0.01, so a keyframe at 50 gets time 0.5.
            times[i2] = keyAt * 0.01d;
            // points serves as a scratch buffer here. Each keyframe's values are copied out of it
            // into its row before the next keyframe overwrites it.
            attribute.getValues(this.points);
            int i3 = 0;
            while (true) {
                float[] currentPoints = this.points;
                if (i3 >= currentPoints.length) {
                    break;
                }
                values[i2][i3] = currentPoints[i3];
                i3++;
            }
        }
        // The argument i is passed through as the curve type that CurveFitFactory builds from the
        // times and rows.
        this.spline = CurveFitFactory.create(i, times, values);
    }
}
