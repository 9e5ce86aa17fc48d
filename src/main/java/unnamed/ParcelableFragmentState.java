/*
 * Parcels a list of strings and a list of `BackStackRecordState` records.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.BackStackRecordState;

import java.util.ArrayList;

public final class ParcelableFragmentState implements Parcelable {
    public static final Parcelable.Creator<ParcelableFragmentState> CREATOR = new FragmentStateCreator();
    public final ArrayList fragments;
    public final ArrayList stringList;

    public ParcelableFragmentState(Parcel parcel) {
        // The reads must follow the write order in `writeToParcel`: strings first, then back-stack
        // records. Swapping either side would misread the parcel.
        this.stringList = parcel.createStringArrayList();
        this.fragments = parcel.createTypedArrayList(BackStackRecordState.CREATOR);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.stringList);
        parcel.writeTypedList(this.fragments);
    }
}
