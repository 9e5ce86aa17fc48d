/*
 * Saved view state that carries one boolean after the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlagState extends AbstractSavedState2 {
    public static final Parcelable.Creator<ParcelableFlagState> CREATOR = new FlagStateCreator();
    public boolean flag;

    public ParcelableFlagState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // Read after super so the order matches writeToParcel; the flag travels as 1 or 0.
        flag = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(flag ? 1 : 0);
    }

    public ParcelableFlagState(Parcelable superState) {
        // Built from a parent state, the flag starts false until it is set.
        super(superState);
    }
}
