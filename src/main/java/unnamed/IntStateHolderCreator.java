/*
 * Parcelable creator that rebuilds an IntStateHolder. The constructor gets the parcel first, then
 * version, the ids int array and flags are read in that order, which has to match the order in
 * which they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntStateHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IntStateHolder dataBus = new IntStateHolder(parcel);
        dataBus.version = parcel.readInt();
        dataBus.ids = parcel.createIntArray();
        dataBus.flags = parcel.readInt();
        return dataBus;
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntStateHolder[size];
    }
}
