/*
 * Models a finite field whose size is a power of two, reduced by a primitive polynomial. The
 * constructor fills exponent and logarithm tables once, and multiply and inverse use them to turn
 * field arithmetic into integer addition modulo size-1. Prebuilt instances cover sizes 16 to 4096,
 * and buildMonomial and the zero and one polynomials give Polynomial objects tied to this field.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);

    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(0x11D, 256, 0);

    public static final GaloisField DATA_MATRIX_FIELD_256 = new GaloisField(0x12D, 256, 1);

    public static final GaloisField DEFAULT_FIELD = DATA_MATRIX_FIELD_256;
    public static final GaloisField MAXICODE_FIELD = FIELD_64;

    public final int[] expTable;
    public final int[] logTable;
    public final Polynomial zeroPolynomial;
    public final Polynomial onePolynomial;
    public final short size;
    public final short primitive;

    /**
     * True when the constructor's b argument is nonzero; QR_CODE_FIELD_256 is the one instance
     * built with 0.
     */
    public final boolean zeroBased;

    public GaloisField(int primitive, int size, int b) {
        this.primitive = (short) primitive;
        this.size = (short) size;
        this.zeroBased = b != 0;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        // Each step doubles x and, on reaching size, XORs in the primitive and masks to size-1.
        // For GF(16) with 0x13: 1, 2, 4, 8, then 16 XOR 0x13 = 3, then 6, 12, then 24 XOR 0x13 =
        // 11.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }

        // Stops before size-1 because expTable[size-1] equals expTable[0]; including it would
        // overwrite logTable[1] with size-1.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used

        zeroPolynomial = new Polynomial(this, new int[]{0});
        onePolynomial = new Polynomial(this, new int[]{1});
    }

    /* Returns a monomial. */
    public final Polynomial buildMonomial(int degree, int coefficient) {
        // A negative degree goes to UnsupportedUtil.unsupported, and if that returns, the caller
        // gets null.
        if (degree < 0) {
            UnsupportedUtil.unsupported();
            return null;
        }
        if (coefficient == 0) return zeroPolynomial;

        // Coefficients run from highest degree down, so degree 3 with coefficient 5 gives {5, 0,
        // 0, 0}.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new Polynomial(this, coefficients);
    }

    public final int inverse(int value) {
        if (value == 0) throw new ArithmeticException();
        // In GF(16), log 2 is 1, so inverse(2) = expTable[16 - 1 - 1] = expTable[14] = 9.
        return expTable[size - logTable[value] - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) return 0;

        // In GF(16), 4 times 8 is expTable[(2 + 3) mod 15] = expTable[5] = 6.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }


    @Override
    public final String toString() {
        // The QR field prints as GF(0x11d,256).
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(primitive)).append(',');
        sb.append(size).append(')');
        return sb.toString();
    }
}
