/*
 * Rebuilds a RequestOptions2 from a Parcel. A header gives the end of the object, then each field
 * is read as a tagged header followed by its data, in any order, until that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponseCreator implements Parcelable.Creator {
    public static final ParcelableResponseCreator INSTANCE = new ParcelableResponseCreator();

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new RequestOptions2[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        // If the leading int is not the expected marker, DEFAULT is returned and no fields are
        // parsed.
        if (-204102970 != parcel.readInt()) {
            parcel.setDataPosition(dataPosition - 4);
            return RequestOptions2.DEFAULT;
        }
        // end is the position just past this object's fields, as given by its header.
        int end = ParcelReader.validateObjectHeader(parcel);
        ComplianceOptions complianceOptions = null;
        boolean z = false;
        UserData userData = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the field header. For example, header 0x00080002
            // gives id 2.
            char c = (char) readInt;
            if (c == 1) {
                complianceOptions = (ComplianceOptions) ParcelReader.createParcelable(parcel, readInt, ComplianceOptions.CREATOR);
            } else if (c == 2) {
                z = ParcelReader.readBoolean(parcel, readInt);
            } else if (c != 3) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                userData = (UserData) ParcelReader.createParcelable(parcel, readInt, UserData.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Fields missing from the parcel stay null, or false for the boolean.
        return new RequestOptions2(complianceOptions, z, userData);
    }
}
