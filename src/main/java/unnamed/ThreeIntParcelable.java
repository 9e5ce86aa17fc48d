/*
 * Parcelable that holds three ints, written as a tagged object with field ids 2, 3 and 4; CREATOR
 * is a ThreeIntParcelableCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeIntParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ThreeIntParcelable> CREATOR = new ThreeIntParcelableCreator();
    public final int first;
    public final int second;
    public final int third;

    public ThreeIntParcelable(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position returned here is passed to finishObjectHeader only after all three
        // fields are written.
        int u = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.first);
        ParcelWriter.writeInt(parcel, 3, this.second);
        ParcelWriter.writeInt(parcel, 4, this.third);
        ParcelWriter.finishObjectHeader(parcel, u);
    }
}
