/*
 * Parcelable creator that rebuilds ParcelBundle objects from a parcel, with or without a class
 * loader. It also makes typed arrays for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelBundleCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The one-argument form passes a null class loader to ParcelBundle.
        return new ParcelBundle(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ParcelBundle(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelBundle[i];
    }
}
