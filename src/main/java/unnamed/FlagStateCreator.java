/*
 * Parcelable creator that rebuilds ParcelableFlagState objects from a parcel, passing the given
 * class loader or null when none is supplied. It also allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableFlagState(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableFlagState[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ParcelableFlagState(parcel, classLoader);
    }
}
