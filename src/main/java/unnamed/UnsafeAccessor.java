/*
 * Abstract base for raw field and array access through sun.misc.Unsafe, addressed by an object and
 * a byte offset. Float and double travel as their int and long bit patterns through the Unsafe int
 * and long accessors, while boolean and byte writes go to UnsafeHelper's endian-specific routines
 * chosen by UnsafeHelper.isBigEndian. checkAvailable probes the Unsafe instance for the methods
 * this access relies on.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    public final Unsafe unsafe;

    public UnsafeAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * On little-endian, the read rounds offset down to a multiple of 4 and shifts right by 8 times
     * the remainder; for example offset 13 reads the int at 12, shifts it 8 bits and keeps its
     * second byte, and any nonzero byte counts as true.
     */
    public boolean getBoolean(long offset, Object obj) {
        if (UnsafeHelper.isBigEndian) {
            return UnsafeHelper.getBooleanBigEndian(offset, obj);
        }
        // Extract the byte from the enclosing aligned int
        return (byte) (UnsafeHelper.getInt(~3L & offset, obj) >>> (int) ((offset & 3L) << 3) & 0xff) != 0;
    }

    public void putBoolean(long offset, Object obj, boolean value) {
        if(UnsafeHelper.isBigEndian) {
            UnsafeHelper.putByteBigEndian(obj, offset, (byte)(value ? 1 : 0));
        } else {
            UnsafeHelper.putByteLittleEndian(obj, offset, (byte)(value ? 1 : 0));
        }
    }

    /**
     * Getters take the offset first and the object second, while the setters take the object
     * first; callers must match each signature.
     */
    public float getFloat(long offset, Object obj) {
        return Float.intBitsToFloat(this.unsafe.getInt(obj, offset));
    }

    public void putFloat(Object obj, long offset, float val) {
        this.unsafe.putInt(obj, offset, Float.floatToIntBits(val));
    }

    public double getDouble(long offset, Object obj) {
        return Double.longBitsToDouble(this.unsafe.getLong(obj, offset));
    }

    public void putDouble(Object obj, long offset, double val) {
        this.unsafe.putLong(obj, offset, Double.doubleToLongBits(val));
    }

    public void putByte(Object obj, long offset, byte b) {
        if(UnsafeHelper.isBigEndian) {
            UnsafeHelper.putByteBigEndian(obj, offset, b);
        } else {
            UnsafeHelper.putByteLittleEndian(obj, offset, b);
        }
    }

    public boolean checkAvailable() {
        Unsafe unsafe = this.unsafe;
        if (unsafe == null) {
            return false;
        } else {
            // Each getMethod throws if the method is absent; the catch covers any Throwable, logs
            // it through UnsafeHelper and reports false rather than propagating.
            try {
                Class unsafeClass = unsafe.getClass();
                unsafeClass.getMethod("objectFieldOffset", Field.class);
                unsafeClass.getMethod("arrayBaseOffset", Class.class);
                unsafeClass.getMethod("arrayIndexScale", Class.class);
                Class longType = Long.TYPE;
                unsafeClass.getMethod("getInt", Object.class, longType);
                unsafeClass.getMethod("putInt", Object.class, longType, Integer.TYPE);
                unsafeClass.getMethod("getLong", Object.class, longType);
                unsafeClass.getMethod("putLong", Object.class, longType, longType);
                unsafeClass.getMethod("getObject", Object.class, longType);
                unsafeClass.getMethod("putObject", Object.class, longType, Object.class);
                return true;
            } catch (Throwable e) {
                UnsafeHelper.logMissingMethod(e);
                return false;
            }
        }
    }

    public boolean supportsMemoryOperations() {
        // Always false in this base class; subclasses may override it.
        return false;
    }
}
