/*
 * Rebuilds a SavedState from a parcel. The constructor reads first, then version, ids and selected
 * are read in that order, which has to match the order in which they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateParcelableCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        SavedState savedState = new SavedState(parcel);
        savedState.version = parcel.readInt();
        // readIntArray fills the existing ids array, so its length must match the length that was
        // written.
        parcel.readIntArray(savedState.ids);
        savedState.selected = parcel.readInt();
        return savedState;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SavedState[size];
    }
}
