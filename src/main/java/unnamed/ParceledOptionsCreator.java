/*
 * Rebuilds ParceledOptions from a Parcel written as an object header followed by tagged fields. It
 * reads the header to find the end position, then reads each field header and dispatches on its id
 * until that position. Finally it checks that reading stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParceledOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String str = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        ParceledDetails details = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            char fieldId = (char) readInt;
            // Ids map as follows: 2 to firstFlag, 3 to the string, 4 to secondFlag and 5 to
            // details. Fields that never appear keep false or null.
            if (fieldId == 2) {
                firstFlag = ParcelReader.readBoolean(parcel, readInt);
            } else if (fieldId != 3) {
                if (fieldId != 4) {
                    if (fieldId != 5) {
                        // Unknown ids are skipped using their header, so the loop still reaches
                        // the end position.
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        details = (ParceledDetails) ParcelReader.readParcelable(parcel, readInt, ParceledDetails.CREATOR);
                    }
                } else {
                    secondFlag = ParcelReader.readBoolean(parcel, readInt);
                }
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParceledOptions(firstFlag, str, secondFlag, details);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParceledOptions[size];
    }
}
