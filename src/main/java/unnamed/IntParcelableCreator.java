/*
 * Rebuilds an IntParcelable from a header-delimited parcel, reading field 1 as its int and
 * skipping every other field up to the end position given by validateObjectHeader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.validateObjectHeader(parcel);
        // The value stays -1 when the parcel has no field 1.
        int i = -1;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, x);
        return new IntParcelable(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntParcelable[i];
    }
}
