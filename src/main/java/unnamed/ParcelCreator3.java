/*
 * Rebuilds a ParcelPayload from a SafeParcel-encoded object. It reads fields by id up to the end
 * position given by the object header and skips unknown ids. It then checks that reading stopped
 * exactly at that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int fieldOne = 0;
        String str = null;
        // Field 4 defaults to 1 when absent, while fields 1 and 3 default to 0 and field 2 to
        // null.
        int fieldFour = 1;
        int fieldThree = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id sits in the low 16 bits of the header, and the full header is passed to
            // the reader calls so they can find the field size.
            char c = (char) readInt;
            if (c == 1) {
                fieldOne = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == 2) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 3) {
                fieldThree = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 4) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                fieldFour = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field values are passed in id order 1, 2, 3, 4.
        return new ParcelPayload(fieldOne, str, fieldThree, fieldFour);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelPayload[size];
    }
}
