/*
 * Rebuilds an IntStringParcel from a parcel written as a header followed by tagged fields. Field 2
 * gives the int, field 3 gives the string, and any other field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of each field header as the field id. Fields
            // absent from the parcel keep the defaults 0 and null.
            switch ((char) header) {
                case 2:
                    intValue = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    str = ParcelReader.createString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the end offset given by the header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntStringParcel(intValue, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new IntStringParcel[i];
    }
}
