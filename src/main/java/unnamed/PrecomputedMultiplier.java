/*
 * Precomputes Y+X, Y−X, Z and T times 2d from an extended Edwards point, each as ten field limbs.
 * multiplyByZ multiplies its input by the stored Z.
 */
package unnamed;

public final class PrecomputedMultiplier extends PrecomputedPoint
{
    public final long[] precomputed;
    
    public PrecomputedMultiplier(final ExtendedPoint extendedPoint) {
        final long[] yPlusX = new long[10];
        final long[] yMinusX = new long[10];
        final long[] z = new long[10];
        final long[] t2d = new long[10];
        // The superclass receives the arrays before they are filled; they are written in place
        // below, so it sees the final values.
        super(yPlusX, yMinusX, t2d);
        this.precomputed = z;
        final FieldPoint point = extendedPoint.point;
        FieldMath.add(yPlusX, point.fieldY, point.fieldX);
        FieldMath.subtract(yMinusX, point.fieldY, point.fieldX);
        // Z is copied rather than shared, so later changes to the point's Z array leave this
        // unchanged.
        System.arraycopy(point.fieldZ, 0, z, 0, 10);
        FieldMath.multiply(t2d, extendedPoint.t, EdwardsCurve.twoDLimbs);
    }
    
    @Override
    public final void multiplyByZ(final long[] result, final long[] input) {
        FieldMath.multiply(result, input, this.precomputed);
    }
}
