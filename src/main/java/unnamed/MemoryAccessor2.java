/*
 * Base for reading and writing primitive values at raw offsets in an object through
 * sun.misc.Unsafe. Bytes and booleans go through UnsafeMemory helpers chosen by its bigEndian
 * flag, while floats and doubles move as their int and long bit patterns through the held Unsafe.
 * Argument order differs: getters and putBoolean take the offset first, the other setters the
 * target first.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class MemoryAccessor2 {

    public final Unsafe unsafe;

    public MemoryAccessor2(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public void putByte(Object target, long offset, byte value) {
        if (UnsafeMemory.bigEndian) {
            UnsafeMemory.putByteBigEndian(target, offset, value);
        } else {
            UnsafeMemory.putByteLittleEndian(target, offset, value);
        }
    }

    public boolean getBoolean(long offset, Object target) {
        return UnsafeMemory.bigEndian
                ? UnsafeMemory.getBooleanBigEndian(offset, target)
                : UnsafeMemory.getBooleanLittleEndian(offset, target);
    }

    /**
     * true is stored as byte 1 and false as 0.
     */
    public void putBoolean(long offset, Object target, boolean value) {
        if (UnsafeMemory.bigEndian) {
            UnsafeMemory.putByteBigEndian(target, offset, (byte)(value ? 1 : 0));
        } else {
            UnsafeMemory.putByteLittleEndian(target, offset, (byte)(value ? 1 : 0));
        }
    }

    public float getFloat(long offset, Object target) {
        // Example: an int of 0x3F800000 at the offset reads back as 1.0f.
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    public void putFloat(Object target, long offset, float value) {
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
    }

    public double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    public void putDouble(Object target, long offset, double value) {
        unsafe.putLong(target, offset, Double.doubleToLongBits(value));
    }
}
