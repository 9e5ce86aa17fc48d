/*
 * Stores two floats in one long, x in the high 32 bits and y in the low 32, with equality and
 * hashing based on the raw bits.
 */
package unnamed;

public final class PackedFloatPair {

    public final long packed;

    public PackedFloatPair(long packed) {
        this.packed = packed;
    }

    public static long pack(float x, float y) {
        // The mask stops y's sign bits from filling the high half; for example, pack(1.0f, -1.0f)
        // gives 0x3F800000BF800000.
        return ((long) Float.floatToRawIntBits(x) & 4294967295L) << 32
                | (long) Float.floatToRawIntBits(y) & 4294967295L;
    }

    public static String unpackToString(long packed) {
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) (packed & 4294967295L));
        return "(" + x + ", " + y + ")";
    }

    @Override
    public final boolean equals(Object other) {
        // Because raw bits are compared, 0.0f and -0.0f differ, while equal NaN bit patterns
        // match.
        return other instanceof PackedFloatPair && this.packed == ((PackedFloatPair) other).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return unpackToString(this.packed);
    }
}
