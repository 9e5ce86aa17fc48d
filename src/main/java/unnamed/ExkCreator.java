/*
 * Parcel creator that rebuilds an `AccountInfo` from a header-delimited parcel. It reads tagged
 * fields until the end position from the header is reached: field 1 supplies an int and field 2
 * supplies a boolean. Any other field is skipped, so parcels carrying extra fields still load.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExkCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The header read returns the end position of this object's data, which bounds the loop
        // below.
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        boolean z = false;
        // Fields missing from the parcel keep their defaults, 0 and false.
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int; the full int is passed on so the
            // helpers can find the field's size.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                i = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknown(parcel, readInt);
            } else {
                z = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the end position given by the header.
        ParcelReader.checkEnd(parcel, validateObjectHeader);
        return new AccountInfo(i, z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AccountInfo[i];
    }
}
