/*
 * Adapts sun.misc.Unsafe field access. Booleans and bytes go through UnsafeHelper's
 * byte-order-specific helpers, while doubles and floats are stored as their raw long and int bit
 * patterns. The getters take the offset before the object, and the put methods take the object
 * first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends UnsafeAccessor {

    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean getBoolean(long l, Object object) {
        if (UnsafeHelper.isBigEndian) {
            return UnsafeHelper.getBooleanBigEndian(l, object);
        }
        // On little-endian platforms the byte is read from the aligned int that contains it. For
        // offset 13, the int at 12 is loaded and shifted right by (13 & 3) * 8 = 8 bits, and its
        // low byte decides the result.
        return (byte)(UnsafeHelper.getInt(~3 & l, object) >>> (int)((l & 3) << 3)) != 0;
    }

    @Override
    public final double getDouble(long l, Object object) {
        return Double.longBitsToDouble(unsafe.getLong(object, l));
    }

    @Override
    public final float getFloat(long l, Object object) {
        return Float.intBitsToFloat(unsafe.getInt(object, l));
    }

    @Override
    public final void putBoolean(long l, Object object, boolean value) {
        if (UnsafeHelper.isBigEndian) {
            UnsafeHelper.putByteBigEndian(object, l, value ? (byte) 1 : (byte) 0);
            return;
        }
        UnsafeHelper.putByteLittleEndian(object, l, value ? (byte) 1 : (byte) 0);
    }

    @Override
    public final void putByte(Object object, long l, byte value) {
        if (UnsafeHelper.isBigEndian) {
            UnsafeHelper.putByteBigEndian(object, l, value);
            return;
        }
        UnsafeHelper.putByteLittleEndian(object, l, value);
    }

    @Override
    public final void putDouble(Object object, long l, double value) {
        unsafe.putLong(object, l, Double.doubleToLongBits(value));
    }

    @Override
    public final void putFloat(Object object, long l, float value) {
        unsafe.putInt(object, l, Float.floatToIntBits(value));
    }

    @Override
    public final boolean hasUnalignedAccess() {
        // Reports that this accessor does not support unaligned access.
        return false;
    }
}
