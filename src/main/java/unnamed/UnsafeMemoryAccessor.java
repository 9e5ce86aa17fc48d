/*
 * Reads and writes primitive values at raw offsets of an object through sun.misc.Unsafe. Doubles
 * and floats are moved as their long and int bit patterns. Booleans and bytes go through
 * UnsafeBytes helpers, which are chosen by the platform's byte order.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessorBase {
  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public double getDouble(long offset, Object target) {
    // The raw 64 bits are read and reinterpreted as a double, with no numeric conversion.
    return Double.longBitsToDouble(unsafe.getLong(target, offset));
  }

  @Override
  public float getFloat(long offset, Object target) {
    return Float.intBitsToFloat(unsafe.getInt(target, offset));
  }

  @Override
  public boolean getBoolean(long offset, Object target) {
    // The order flag picks which byte-level helper reads the single boolean byte.
    if (UnsafeBytes.IS_BIG_ENDIAN) {
      return UnsafeBytes.getBooleanBigEndian(offset, target);
    }
    return UnsafeBytes.getBooleanLittleEndian(offset, target);
  }

  @Override
  public void putBoolean(long offset, Object target, boolean value) {
    if (UnsafeBytes.IS_BIG_ENDIAN) {
      // true is stored as byte 1 and false as byte 0.
      UnsafeBytes.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
    } else {
      UnsafeBytes.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
    }
  }

  @Override
  public void putByte(Object target, long offset, byte value) {
    if (UnsafeBytes.IS_BIG_ENDIAN) {
      UnsafeBytes.putByteBigEndian(target, offset, value);
    } else {
      UnsafeBytes.putByteLittleEndian(target, offset, value);
    }
  }

  @Override
  public void putDouble(Object target, long offset, double value) {
    unsafe.putLong(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public void putFloat(Object target, long offset, float value) {
    // The float's int bit pattern is stored, mirroring getFloat.
    unsafe.putInt(target, offset, Float.floatToIntBits(value));
  }
}
