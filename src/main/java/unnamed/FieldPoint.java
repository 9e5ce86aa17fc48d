/*
 * Holds a point as three coordinates X, Y and Z, each a field element of ten long limbs. It
 * encodes the point to 32 bytes by dividing X and Y by Z and packing the resulting x's low bit
 * into the y bytes.
 */
package unnamed;

import java.util.Arrays;

public final class FieldPoint {
    public final long[] fieldX;
    public final long[] fieldY;
    public final long[] fieldZ;

    /**
     * Each coordinate is copied to ten limbs, so the new point shares no arrays with the other
     * one.
     */
    public FieldPoint(FieldPoint other) {
        this.fieldX = Arrays.copyOf(other.fieldX, 10);
        this.fieldY = Arrays.copyOf(other.fieldY, 10);
        this.fieldZ = Arrays.copyOf(other.fieldZ, 10);
    }

    /**
     * The given arrays are kept as they are, not copied, so later changes to them show through in
     * this point.
     */
    public FieldPoint(long[] x, long[] y, long[] z) {
        this.fieldX = x;
        this.fieldY = y;
        this.fieldZ = z;
    }

    public FieldPoint() {
        this(new long[10], new long[10], new long[10]);
    }

    public FieldPoint(PointState state) {
        this();
        addPoints(state, this);
    }

    /**
     * Writes into target X = p.X·t, Y = p.Y·p.Z and Z = p.Z·t, where p is the state's point and t
     * is its t value.
     */
    public static void addPoints(PointState pointState, FieldPoint target) {
        ByteArrayUtils2.multiply(target.fieldX, pointState.point.fieldX, pointState.t);
        ByteArrayUtils2.multiply(target.fieldY, pointState.point.fieldY, pointState.point.fieldZ);
        ByteArrayUtils2.multiply(target.fieldZ, pointState.point.fieldZ, pointState.t);
    }

    public byte[] toBytes() {
        long[] inverseZ = new long[10];
        long[] x = new long[10];
        long[] y = new long[10];
        ByteArrayUtils2.invert(inverseZ, this.fieldZ);
        ByteArrayUtils2.multiply(x, this.fieldX, inverseZ);
        ByteArrayUtils2.multiply(y, this.fieldY, inverseZ);
        byte[] bytes = ByteArrayUtils2.toByteArray(y);
        // The low bit of x goes into the top bit of the last byte.
        int sign = ByteArrayUtils2.toByteArray(x)[0] & 1;
        bytes[31] = (byte) ((sign << 7) ^ bytes[31]);
        return bytes;
    }
}
