/*
 * Parcelable creator that rebuilds a ParcelableInt by reading one int from the parcel into its
 * value field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ParcelableInt result = new ParcelableInt();
        result.value = parcel.readInt();
        return result;
    }

    @Override
    public final Object[] newArray(int size) {
        // The returned array holds only null slots of the requested size.
        return new ParcelableInt[size];
    }
}
