/*
 * Wraps sun.misc.Unsafe for reading and writing values at raw offsets in an object. Byte and
 * boolean access go through UnsafeAccess, choosing direct or fallback by the static
 * UnsafeAccess.supported flag, with booleans stored as byte 1 or 0. Float and double values go
 * through Unsafe's int and long calls as their raw IEEE bits. isAvailable checks by reflection
 * that the wrapped Unsafe has the methods these rely on.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeMemoryAccessor4 {
  public final Unsafe unsafe;

  public UnsafeMemoryAccessor4(Unsafe unsafe) {
    this.unsafe = unsafe;
  }

  /**
   * Argument order varies: putByte and the float and double setters take target first, while the
   * getters and putBoolean take offset first.
   */
  public void putByte(Object target, long offset, byte value) {
    if (UnsafeAccess.supported) {
      UnsafeAccess.putByteDirect(target, offset, value);
    } else {
      UnsafeAccess.putByteFallback(target, offset, value);
    }
  }

  public byte getByte(long offset, Object target) {
    if (UnsafeAccess.supported) {
      return UnsafeAccess.getByteDirect(offset, target);
    } else {
      return UnsafeAccess.getByteFallback(offset, target);
    }
  }

  /**
   * Any nonzero byte reads as true.
   */
  public boolean getBoolean(long offset, Object target) {
    if (UnsafeAccess.supported) {
      return UnsafeAccess.getByteDirect(offset, target) != 0;
    } else {
      return UnsafeAccess.getByteFallback(offset, target) != 0;
    }
  }

  public void putBoolean(long offset, Object target, boolean value) {
    if (UnsafeAccess.supported) {
      UnsafeAccess.putByteDirect(target, offset, (byte) (value ? 1 : 0));
    } else {
      UnsafeAccess.putByteFallback(target, offset, (byte) (value ? 1 : 0));
    }
  }

  public float getFloat(long offset, Object target) {
    // The bits are reinterpreted, not converted; for example, 1.0f is stored as the int
    // 0x3F800000.
    return Float.intBitsToFloat(unsafe.getInt(target, offset));
  }

  public void putFloat(Object target, long offset, float value) {
    int intValue = Float.floatToIntBits(value);
    unsafe.putInt(target, offset, intValue);
  }

  public double getDouble(long offset, Object target) {
    return Double.longBitsToDouble(unsafe.getLong(target, offset));
  }

  public void putDouble(Object target, long offset, double value) {
    long longValue = Double.doubleToLongBits(value);
    unsafe.putLong(target, offset, longValue);
  }

  public boolean usesDefaultAccess() {
    return false;
  }

  public boolean isAvailable() {
    // A null Unsafe is reported as unavailable without any reflection.
    if (unsafe == null) {
      return false;
    }
    try {
      final Class<?> clazz = unsafe.getClass();
      // getMethod throws NoSuchMethodException for any missing method, which ends the checks
      // early.
      clazz.getMethod("objectFieldOffset", Field.class);
      clazz.getMethod("arrayBaseOffset", Class.class);
      clazz.getMethod("arrayIndexScale", Class.class);

      clazz.getMethod("getInt", Object.class, long.class);
      clazz.getMethod("putInt", Object.class, long.class, int.class);
      clazz.getMethod("getLong", Object.class, long.class);
      clazz.getMethod("putLong", Object.class, long.class, long.class);
      clazz.getMethod("getObject", Object.class, long.class);
      clazz.getMethod("putObject", Object.class, long.class, Object.class);
      return true;
    } catch (Throwable e) {
      UnsafeAccess.reportFailure(e);
    }
    return false;
  }
}
