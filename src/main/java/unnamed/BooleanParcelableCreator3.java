/*
 * Rebuilds PrimaryOptions from a field-tagged parcel, reading field 1 as a boolean and skipping
 * every other field up to the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelableCreator3 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Stays false if field 1 is absent.
        boolean z = false;
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field id, so a header whose low bits
            // equal 1 is read as the boolean.
            if ((65535 & readInt) != 1) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                z = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new PrimaryOptions(z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PrimaryOptions[i];
    }
}
