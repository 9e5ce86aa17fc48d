/*
 * Immutable pair of ints written to a parcel as one headed object, with firstValue under field id
 * 2 and secondValue under field id 3; CREATOR supplies the matching creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableIntPair extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableIntPair> CREATOR = new ParcelableIntPairCreator();
    public final int firstValue;
    public final int secondValue;

    public ParcelableIntPair(int i, int i2) {
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header value returned here must be handed to finishObjectHeader after both fields
        // are written.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.firstValue);
        ParcelWriter.writeInt(parcel, 3, this.secondValue);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
