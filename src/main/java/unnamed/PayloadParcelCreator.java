/*
 * Rebuilds a ParcelPayload from a parcel by reading numbered fields until the end position
 * recorded in the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int i = 0;
        String str = null;
        int second = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header pick the field: 2 and 4 are ints, 3 is a
            // string, and any other field is skipped; absent fields stay 0 or null.
            switch ((char) readInt) {
                case 2:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    second = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the recorded end.
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor order is field 2, field 4, then the string, which differs from the field
        // numbering.
        return new ParcelPayload(i, second, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelPayload[i];
    }
}
