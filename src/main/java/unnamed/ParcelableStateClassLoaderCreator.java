/*
 * Parcelable creator for ClassLoaderSavedState that passes on the class loader when the platform
 * supplies one, and null when it does not.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStateClassLoaderCreator implements Parcelable.ClassLoaderCreator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ClassLoaderSavedState(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Array factory the Parcel framework uses for typed arrays; every element starts out null.
        return new ClassLoaderSavedState[size];
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ClassLoaderSavedState(parcel, classLoader);
    }
}
