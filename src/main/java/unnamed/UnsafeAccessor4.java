package unnamed;

import sun.misc.Unsafe;

/**
 * Raw field access through Unsafe. Getters take (offset, o) and setters take (o, offset), so check
 * the argument order at each call.
 */
public abstract class UnsafeAccessor4 {
    public final Unsafe unsafe;

    public UnsafeAccessor4(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * Values are stored as raw bits. putDouble uses doubleToLongBits, which collapses every NaN to
     * a single pattern.
     */
    public double getDouble(long offset, Object o) {
        return Double.longBitsToDouble(this.unsafe.getLong(o, offset));
    }

    public float getFloat(long offset, Object o) {
        return Float.intBitsToFloat(this.unsafe.getInt(o, offset));
    }

    public void putBoolean(long offset, Object o, boolean value) {
        // Byte-sized writes and reads use the aligned or unaligned MemoryUtil2 path, chosen by
        // MemoryUtil2.isAligned.
        if (MemoryUtil2.isAligned) {
            MemoryUtil2.putByteAligned(o, offset, value ? (byte) 1 : (byte) 0);
        } else {
            MemoryUtil2.putByteUnaligned(o, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    public void putByte(Object o, long offset, byte value) {
        if (MemoryUtil2.isAligned) {
            MemoryUtil2.putByteAligned(o, offset, value);
        } else {
            MemoryUtil2.putByteUnaligned(o, offset, value);
        }
    }

    public void putDouble(Object o, long offset, double value) {
        this.unsafe.putLong(o, offset, Double.doubleToLongBits(value));
    }

    public void putFloat(Object o, long offset, float value) {
        this.unsafe.putInt(o, offset, Float.floatToIntBits(value));
    }

    public boolean getBoolean(long offset, Object o) {
        if (MemoryUtil2.isAligned) {
            return MemoryUtil2.getBooleanAligned(offset, o);
        }
        return MemoryUtil2.getBooleanUnaligned(offset, o);
    }
}
