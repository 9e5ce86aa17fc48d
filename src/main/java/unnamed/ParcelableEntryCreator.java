/*
 * Parcelable creator that rebuilds ParcelableEntry objects from a parcel and allocates typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ParcelableEntry(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ParcelableEntry[n];
    }
}
