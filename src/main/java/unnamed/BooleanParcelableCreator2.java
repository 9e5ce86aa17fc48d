/*
 * Rebuilds a BooleanParcelable from a parcel whose object ends at the position that
 * validateObjectHeader returns, reading field headers up to that end and checking it with
 * ensureAtEnd afterwards.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelableCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.validateObjectHeader(parcel);
        boolean z = false;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header give the field number; any field other than 1 goes to
            // skipUnknownField, so a parcel with no field 1 yields false.
            if ((65535 & readInt) != 1) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                z = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, x);
        return new BooleanParcelable(z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BooleanParcelable[i];
    }
}
