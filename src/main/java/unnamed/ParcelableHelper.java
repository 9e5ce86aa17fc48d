/*
 * Base for writing and reading versioned objects to an Android Parcel through generated companion
 * classes. A companion is found by adding "Parcelizer" to the object's simple name in the same
 * package, and its static write and read methods are found by reflection. All three lookups are
 * cached by class name. Each field is marked with setOutputField before writing, and on reading
 * hasField decides whether to take the stored value or the caller's default. Every helper is cast
 * to ParcelableHelperImpl to reach its Parcel, so subclasses must be that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ParcelableHelper {
    /**
     * Caches keyed by class name: companion classes, static read methods and static write methods.
     */
    public final MetadataKeyTypes parcelizerCache;
    public final MetadataKeyTypes readMethodCache;
    public final MetadataKeyTypes writeMethodCache;

    public ParcelableHelper(MetadataKeyTypes readMethodCache,
                           MetadataKeyTypes writeMethodCache, MetadataKeyTypes parcelizerCache) {
        this.readMethodCache = readMethodCache;
        this.writeMethodCache = writeMethodCache;
        this.parcelizerCache = parcelizerCache;
    }

    /**
     * Decides whether field i is stored; the read methods fall back to their default argument when
     * it returns false.
     */
    public abstract boolean hasField(int i);

    /**
     * Makes the nested helper handed to a companion's read or write method for one versioned
     * object.
     */
    public abstract ParcelableHelperImpl createParcel();

    /**
     * Marks field i as the one being written; the write methods call it before writing the value.
     */
    public abstract void setOutputField(int i);

    public final Class<?> getParcelizer(Class<? extends VersionedItem> cls) throws ClassNotFoundException {
        String name = cls.getName();
        MetadataKeyTypes cache = this.parcelizerCache;
        Class<?> cls2 = (Class) cache.get(name);
        if (cls2 == null) {
            // The class is loaded without running its static initializer, from the item's own
            // class loader. For example, a.b.Foo maps to a.b.FooParcelizer. A failed lookup caches
            // nothing, so the next call tries again.
            Class<?> cls3 = Class.forName(cls.getPackage().getName() + "." + cls.getSimpleName() + "Parcelizer", false, cls.getClassLoader());
            cache.put(cls.getName(), cls3);
            return cls3;
        }
        return cls2;
    }

    public final Method getReadMethod(String str) throws ClassNotFoundException, NoSuchMethodException {
        MetadataKeyTypes cache = this.readMethodCache;
        Method method = (Method) cache.get(str);
        if (method == null) {
            // The key is the companion class name read from the parcel, and the class is loaded
            // through this class's loader. It must declare a static read(ParcelableHelper).
            Method declaredMethod = Class.forName(str, false, ParcelableHelper.class.getClassLoader()).getDeclaredMethod("read", ParcelableHelper.class);
            cache.put(str, declaredMethod);
            return declaredMethod;
        }
        return method;
    }

    public final Method getWriteMethod(Class<? extends VersionedItem> cls) throws ClassNotFoundException, NoSuchMethodException {
        String name = cls.getName();
        MetadataKeyTypes cache = this.writeMethodCache;
        Method method = (Method) cache.get(name);
        if (method == null) {
            // The write method must take the exact item class, not a supertype, plus the helper.
            Method declaredMethod = getParcelizer(cls).getDeclaredMethod("write", cls, ParcelableHelper.class);
            cache.put(cls.getName(), declaredMethod);
            return declaredMethod;
        }
        return method;
    }

    /**
     * Returns the default i when field i2 is absent; otherwise the next int in the parcel.
     */
    public final int readInt(int i, int i2) {
        if (hasField(i2)) {
            return ((ParcelableHelperImpl) this).parcel.readInt();
        }
        return i;
    }

    /**
     * Same fallback rule as readInt; the parcel is read with this helper class's class loader.
     */
    public final Parcelable readParcelable(Parcelable parcelable, int i) {
        if (hasField(i)) {
            ParcelableHelperImpl helper = (ParcelableHelperImpl) this;
            ClassLoader classLoader = ParcelableHelperImpl.class.getClassLoader();
            return helper.parcel.readParcelable(classLoader);
        }
        return parcelable;
    }

    public final VersionedItem readVersionedParcelable() {
        // The companion class name comes first; a null name means the writer stored no object or
        // gave up.
        String readString = ((ParcelableHelperImpl) this).parcel.readString();
        if (readString == null) {
            return null;
        }
        Object[] args = {createParcel()};
        try {
            // Passes null as the target because read is static; the nested helper supplies the
            // object's own data.
            return (VersionedItem) getReadMethod(readString).invoke(null, args);
        } catch (IllegalAccessException e) {
            ErrorLogger3.report(e);
            return null;
        } catch (InvocationTargetException e2) {
            // Unchecked exceptions and errors thrown inside read reach the caller unchanged;
            // checked ones are logged and turn into a null result.
            Throwable cause = e2.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            ErrorLogger3.report(e2);
            return null;
        } catch (NoSuchMethodException e3) {
            ErrorLogger3.report(e3);
            return null;
        } catch (ClassNotFoundException e4) {
            ErrorLogger3.report(e4);
            return null;
        }
    }

    /**
     * Field i2 is marked before value i is written, the mirror of readInt's check.
     */
    public final void writeInt(int i, int i2) {
        setOutputField(i2);
        ((ParcelableHelperImpl) this).parcel.writeInt(i);
    }

    /**
     * Flags are always 0 for the nested parcelable.
     */
    public final void writeParcelable(Parcelable parcelable, int i) {
        setOutputField(i);
        ((ParcelableHelperImpl) this).parcel.writeParcelable(parcelable, 0);
    }

    public final void writeVersionedParcelable(VersionedItem item) {
        // A null item is written as a null name. If an item has no Parcelizer, or its write method
        // cannot be called, it is also written as a null name.
        if (item == null) {
            ((ParcelableHelperImpl) this).parcel.writeString(null);
            return;
        }
        Class<?> parcelizer;
        try {
            parcelizer = getParcelizer(item.getClass());
        } catch (ClassNotFoundException e5) {
            Logger9.report(item.getClass().getSimpleName() + " does not have a Parcelizer", e5);
            ((ParcelableHelperImpl) this).parcel.writeString(null);
            return;
        }
        String name = parcelizer.getName();
        ParcelableHelperImpl helper = (ParcelableHelperImpl) this;
        // Start position of the name, kept so that a failed write can rewind and replace the name
        // with null.
        int start = helper.parcel.dataPosition();
        helper.parcel.writeString(name);
        // The item's fields go through this nested helper, whose field offsets are used for the
        // length patch below.
        ParcelableHelperImpl subHelper = createParcel();
        try {
            getWriteMethod(item.getClass()).invoke(null, item, subHelper);
        } catch (IllegalAccessException e) {
            ErrorLogger3.report(e);
            // Rewinding to start and writing null overwrites the companion name already written,
            // so a reader gets null instead of a class it cannot use.
            helper.parcel.setDataPosition(start);
            helper.parcel.writeString(null);
            return;
        } catch (InvocationTargetException e2) {
            Throwable cause = e2.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            ErrorLogger3.report(e2);
            return;
        } catch (NoSuchMethodException e3) {
            ErrorLogger3.report(e3);
            helper.parcel.setDataPosition(start);
            helper.parcel.writeString(null);
            return;
        } catch (ClassNotFoundException e4) {
            ErrorLogger3.report(e4);
            helper.parcel.setDataPosition(start);
            helper.parcel.writeString(null);
            return;
        }
        // patch the length of the field that was just written
        Parcel parcel = subHelper.parcel;
        int i = subHelper.currentField;
        if (i >= 0) {
            // Writes into the slot at the open field's offset the number of bytes from that offset
            // to the current end, then moves back to the end. For example, an offset of 40 and a
            // position of 64 store 24 at 40. A negative currentField means no field was opened, so
            // nothing is patched.
            int i2 = subHelper.fieldOffsets.get(i);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(i2);
            parcel.writeInt(dataPosition - i2);
            parcel.setDataPosition(dataPosition);
        }
    }
}
