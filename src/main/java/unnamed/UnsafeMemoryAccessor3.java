/*
 * Implements UnsafeMemoryAccessor4's typed field reads and writes by delegating to sun.misc.Unsafe
 * with an object and a field offset. It also checks by reflection which Unsafe methods the runtime
 * provides. Callers should consult isAvailable or usesDefaultAccess before using the accessors.
 * Any Throwable during a check is passed to MemoryAccessor.reportFailure and turns the answer into
 * false.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor3 extends UnsafeMemoryAccessor4 {
    public UnsafeMemoryAccessor3(Unsafe unsafe) {
        super(unsafe);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final boolean getBoolean(long j, Object obj) {
        // Unsafe takes the object first and the offset second, so the arguments are swapped here
        // and in every other delegate.
        return this.unsafe.getBoolean(obj, j);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final byte getByte(long j, Object obj) {
        return this.unsafe.getByte(obj, j);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final double getDouble(long j, Object obj) {
        return this.unsafe.getDouble(obj, j);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final float getFloat(long j, Object obj) {
        return this.unsafe.getFloat(obj, j);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final boolean isAvailable() {
        // Every requirement of the superclass must hold before this class's own methods are
        // checked.
        if (!super.isAvailable()) {
            return false;
        }
        try {
            Class<?> cls = this.unsafe.getClass();
            // Each lookup throws NoSuchMethodException when a get or put overload for byte,
            // boolean, float or double is absent, which makes the check false.
            cls.getMethod("getByte", Object.class, Long.TYPE);
            cls.getMethod("putByte", Object.class, Long.TYPE, Byte.TYPE);
            cls.getMethod("getBoolean", Object.class, Long.TYPE);
            cls.getMethod("putBoolean", Object.class, Long.TYPE, Boolean.TYPE);
            cls.getMethod("getFloat", Object.class, Long.TYPE);
            cls.getMethod("putFloat", Object.class, Long.TYPE, Float.TYPE);
            cls.getMethod("getDouble", Object.class, Long.TYPE);
            cls.getMethod("putDouble", Object.class, Long.TYPE, Double.TYPE);
            return true;
        } catch (Throwable th) {
            MemoryAccessor.reportFailure(th);
            return false;
        }
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final void putBoolean(long j, Object obj, boolean z) {
        this.unsafe.putBoolean(obj, j, z);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final void putByte(Object obj, long j, byte b) {
        this.unsafe.putByte(obj, j, b);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final void putDouble(Object obj, long j, double d) {
        this.unsafe.putDouble(obj, j, d);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final void putFloat(Object obj, long j, float f) {
        this.unsafe.putFloat(obj, j, f);
    }

    @Override // unnamed.UnsafeMemoryAccessor4
    public final boolean usesDefaultAccess() {
        // A null Unsafe means none of the probes can run.
        if (this.unsafe == null) {
            return false;
        }
        try {
            Class<?> cls = this.unsafe.getClass();
            cls.getMethod("objectFieldOffset", Field.class);
            cls.getMethod("getLong", Object.class, Long.TYPE);
            // Field-offset support alone is not enough; MemoryAccessor must also supply an Unsafe
            // instance.
            if (MemoryAccessor.getUnsafe() == null) {
                return false;
            }
            try {
                Class<?> cls2 = this.unsafe.getClass();
                // Then probes raw-address get and put for byte, int and long, plus both copyMemory
                // forms, address-to-address and object-to-object.
                cls2.getMethod("getByte", Long.TYPE);
                cls2.getMethod("putByte", Long.TYPE, Byte.TYPE);
                cls2.getMethod("getInt", Long.TYPE);
                cls2.getMethod("putInt", Long.TYPE, Integer.TYPE);
                cls2.getMethod("getLong", Long.TYPE);
                cls2.getMethod("putLong", Long.TYPE, Long.TYPE);
                cls2.getMethod("copyMemory", Long.TYPE, Long.TYPE, Long.TYPE);
                cls2.getMethod("copyMemory", Object.class, Long.TYPE, Object.class, Long.TYPE, Long.TYPE);
                return true;
            } catch (Throwable th) {
                MemoryAccessor.reportFailure(th);
                return false;
            }
        } catch (Throwable th2) {
            MemoryAccessor.reportFailure(th2);
            return false;
        }
    }
}
