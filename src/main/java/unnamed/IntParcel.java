/*
 * Parcelable wrapper for one int, written as field 2 inside an object header; CREATOR is what
 * Android uses to rebuild it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcel extends BaseParcelable {

    public static final Parcelable.Creator<IntParcel> CREATOR = new IntParcelCreator2();

    public final int value;

    public IntParcel(int value) {
        super();
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned header position must be handed to finishObjectHeader.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, value);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
