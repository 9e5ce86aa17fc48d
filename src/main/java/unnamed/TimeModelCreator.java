package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a TimeModel back in the order writeToParcel wrote it: hour, minute, selection, format.
 */
public final class TimeModelCreator implements Parcelable.Creator<TimeModel> {
    @Override
    public final TimeModel createFromParcel(Parcel parcel) {
        return new TimeModel(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public final TimeModel[] newArray(int size) {
        return new TimeModel[size];
    }
}
