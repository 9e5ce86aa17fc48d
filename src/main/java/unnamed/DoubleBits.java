package unnamed;

import androidx.media3.common.util.Assertions;

public abstract class DoubleBits {

  public static boolean isNormal(double value) {
    // True for every finite value, subnormals included. NaN and infinities report MAX_EXPONENT +
    // 1.
    return Math.getExponent(value) <= Double.MAX_EXPONENT;
  }

  public static long toMantissa(double value) {
    Assertions.checkArgument(isNormal(value), "not a normal value");
    int exponent = Math.getExponent(value);
    long bits = Double.doubleToRawLongBits(value);
    // keep the 52 significand bits
    bits &= 0xfffffffffffffL;
    // subnormals are shifted, normals get the implicit leading bit
    return (exponent == Double.MIN_EXPONENT - 1)
      ? bits << 1
      : bits | 0x10000000000000L;
  }
}
