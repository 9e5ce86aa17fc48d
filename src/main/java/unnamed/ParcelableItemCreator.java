/*
 * Parcelable creator that rebuilds a ParcelableItem from a Parcel and allocates ParcelableItem
 * arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItemCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableItem(parcel);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        return new ParcelableItem[i];
    }
}
