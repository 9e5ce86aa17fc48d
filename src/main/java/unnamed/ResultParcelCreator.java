/*
 * Parcelable creator that reads a field-tagged object into a PeerEvent holding an int and a typed
 * list of NearbyNode values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iX = ParcelReader.validateObjectHeader(parcel);
        ArrayList arrayListJ = null;
        int i = 0;
        while (parcel.dataPosition() < iX) {
            int i2 = parcel.readInt();
            // The low 16 bits of each field header are the field id: 2 is the int, 3 the list, and
            // any other id is skipped.
            switch ((char) i2) {
                case 2:
                    i = ParcelReader.readInt(parcel, i2);
                    break;
                case 3:
                    arrayListJ = ParcelReader.createTypedList(parcel, i2, NearbyNode.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, i2);
                    break;
            }
        }
        // Fields that were never read keep 0 and null; ensureAtEnd checks that reading stopped at
        // the object's end.
        ParcelReader.ensureAtEnd(parcel, iX);
        return new PeerEvent(i, arrayListJ);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PeerEvent[i];
    }
}
