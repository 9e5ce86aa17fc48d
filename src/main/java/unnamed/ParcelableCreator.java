/*
 * Parcelable.Creator for ParcelableData: it rebuilds one item through its Parcel constructor and
 * makes arrays of the requested size whose elements start null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ParcelableData(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableData[size];
    }
}
