package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The SessionInfo constructor reads back what writeToParcel wrote, in the same order.
        return new SessionInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionInfo[size];
    }
}
