/*
 * Builds, once at class load, the constants of the twisted Edwards curve over the prime 2^255 - 19
 * with d = -121665/121666 (the Ed25519 curve), plus tables of base-point multiples. The static
 * block recovers the base point with BigInteger arithmetic and generates multiples through
 * addPoints. toPrecomputed stores each multiple as three field elements. toLittleEndian32
 * serializes values into 32 little-endian bytes, which ByteArrayUtils2.toLongArray turns into limb
 * arrays.
 */
package unnamed;

import java.math.BigInteger;

public abstract class EdwardsCurve {
    /**
     * p mod 8 = 5, which makes the square-root exponent (p + 3) / 8 below an integer.
     */
    public static final BigInteger fieldPrime = BigInteger.valueOf(2).pow(255).subtract(BigInteger.valueOf(19));
    /**
     * Division is done by multiplying with the modular inverse, and the final mod brings the
     * negative product into [0, p).
     */
    public static final BigInteger curveD = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(EdwardsCurve.fieldPrime)).mod(EdwardsCurve.fieldPrime);
    public static final BigInteger twoD = BigInteger.valueOf(2).multiply(EdwardsCurve.curveD).mod(EdwardsCurve.fieldPrime);
    public static final long[] dLimbs;
    public static final long[] twoDLimbs;
    public static final long[] sqrtMinusOneLimbs;
    public static final PrecomputedPoint[][] precomputedTable;
    public static final PrecomputedPoint[] baseTable;

    static {
        // 2^((p - 1) / 4) is a square root of -1 modulo p
        BigInteger sqrtMinusOne = BigInteger.valueOf(2).modPow(EdwardsCurve.fieldPrime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4L)), EdwardsCurve.fieldPrime);
        ExtendedPoint basePoint = new ExtendedPoint();
        // The base point's y is 4/5 mod p. Its x comes from the curve equation -x^2 + y^2 = 1 + d
        // x^2 y^2, which gives x^2 = (y^2 - 1) / (d y^2 + 1).
        BigInteger y = BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modInverse(EdwardsCurve.fieldPrime)).mod(EdwardsCurve.fieldPrime);
        basePoint.y = y;
        BigInteger xSquared = y.pow(2).subtract(BigInteger.ONE).multiply(EdwardsCurve.curveD.multiply(y.pow(2)).add(BigInteger.ONE).modInverse(EdwardsCurve.fieldPrime));
        // For p ≡ 5 mod 8, the square of xSquared^((p+3)/8) is either xSquared or -xSquared. In
        // the second case, multiplying by sqrt(-1) corrects it.
        BigInteger x = xSquared.modPow(EdwardsCurve.fieldPrime.add(BigInteger.valueOf(3L)).divide(BigInteger.valueOf(8L)), EdwardsCurve.fieldPrime);
        if (!x.pow(2).subtract(xSquared).mod(EdwardsCurve.fieldPrime).equals(BigInteger.ZERO)) {
            x = x.multiply(sqrtMinusOne).mod(EdwardsCurve.fieldPrime);
        }
        // Of the two roots x and p - x, the even one is kept; since p is odd, exactly one of them
        // is even.
        basePoint.x = x.testBit(0) ? EdwardsCurve.fieldPrime.subtract(x) : x;
        dLimbs = ByteArrayUtils2.toLongArray(toLittleEndian32(EdwardsCurve.curveD));
        twoDLimbs = ByteArrayUtils2.toLongArray(toLittleEndian32(EdwardsCurve.twoD));
        sqrtMinusOneLimbs = ByteArrayUtils2.toLongArray(toLittleEndian32(sqrtMinusOne));
        // Row i, column j holds (j + 1) * 256^i * B. The inner loop produces the row base times
        // 1..8, then eight doublings multiply the base by 256 for the next row. For example, row
        // 1, column 2 is 3 * 256 * B.
        precomputedTable = new PrecomputedPoint[32][8];
        ExtendedPoint extendedPoint2 = basePoint;
        for (int i2 = 0; i2 < 32; i2++) {
            ExtendedPoint extendedPoint = extendedPoint2;
            for (int i3 = 0; i3 < 8; i3++) {
                precomputedTable[i2][i3] = toPrecomputed(extendedPoint);
                extendedPoint = addPoints(extendedPoint, extendedPoint2);
            }
            for (int i4 = 0; i4 < 8; i4++) {
                extendedPoint2 = addPoints(extendedPoint2, extendedPoint2);
            }
        }
        // baseTable[i] = (2i + 1) * B, the odd multiples B, 3B, ..., 15B, built by repeatedly
        // adding 2B.
        ExtendedPoint doubledBase = addPoints(basePoint, basePoint);
        PrecomputedPoint[] precomputedPointArr2 = new PrecomputedPoint[8];
        ExtendedPoint extendedPoint = basePoint;
        for (int i5 = 0; i5 < 8; i5++) {
            precomputedPointArr2[i5] = toPrecomputed(extendedPoint);
            extendedPoint = addPoints(extendedPoint, doubledBase);
        }
        baseTable = precomputedPointArr2;
    }

    /**
     * Affine addition with a = -1: x3 = (x1 y2 + x2 y1) / (1 + d x1 x2 y1 y2) and y3 = (y1 y2 + x1
     * x2) / (1 - d x1 x2 y1 y2). The same formula doubles a point, which is how the static block
     * doubles. Each call costs two modular inversions.
     */
    public static ExtendedPoint addPoints(ExtendedPoint extendedPoint, ExtendedPoint extendedPoint2) {
        ExtendedPoint extendedPoint3 = new ExtendedPoint();
        BigInteger mod = EdwardsCurve.curveD.multiply(extendedPoint.x.multiply(extendedPoint2.x).multiply(extendedPoint.y).multiply(extendedPoint2.y)).mod(EdwardsCurve.fieldPrime);
        extendedPoint3.x = extendedPoint.x.multiply(extendedPoint2.y).add(extendedPoint2.x.multiply(extendedPoint.y)).multiply(BigInteger.ONE.add(mod).modInverse(EdwardsCurve.fieldPrime)).mod(EdwardsCurve.fieldPrime);
        extendedPoint3.y = extendedPoint.y.multiply(extendedPoint2.y).add(extendedPoint.x.multiply(extendedPoint2.x)).multiply(BigInteger.ONE.subtract(mod).modInverse(EdwardsCurve.fieldPrime)).mod(EdwardsCurve.fieldPrime);
        return extendedPoint3;
    }

    /**
     * Stores an affine point as (y + x, y - x, 2d x y), each reduced into [0, p) before conversion
     * to limbs.
     */
    public static PrecomputedPoint toPrecomputed(ExtendedPoint extendedPoint) {
        return new PrecomputedPoint(ByteArrayUtils2.toLongArray(toLittleEndian32(extendedPoint.y.add(extendedPoint.x).mod(EdwardsCurve.fieldPrime))), ByteArrayUtils2.toLongArray(toLittleEndian32(extendedPoint.y.subtract(extendedPoint.x).mod(EdwardsCurve.fieldPrime))), ByteArrayUtils2.toLongArray(toLittleEndian32(EdwardsCurve.twoD.multiply(extendedPoint.x).multiply(extendedPoint.y).mod(EdwardsCurve.fieldPrime))));
    }

    /**
     * Requires 0 <= value < 2^255 so the big-endian two's-complement bytes fit in 32. They are
     * right-aligned with zero padding, then reversed so byte 0 is least significant; for example,
     * 1 becomes 01 followed by 31 zero bytes.
     */
    public static byte[] toLittleEndian32(BigInteger bigInteger) {
        byte[] bArr = new byte[32];
        byte[] byteArray = bigInteger.toByteArray();
        System.arraycopy(byteArray, 0, bArr, 32 - byteArray.length, byteArray.length);
        for (int i = 0; i < 16; i++) {
            byte b = bArr[i];
            int i2 = 31 - i;
            bArr[i] = bArr[i2];
            bArr[i2] = b;
        }
        return bArr;
    }
}
