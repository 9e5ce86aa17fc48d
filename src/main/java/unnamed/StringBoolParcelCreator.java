/*
 * Reads a FallbackOptions from a parcel bounded by an object header. Field id 1 supplies the
 * boolean flag, field id 2 supplies the string, and other ids are skipped. Missing fields default
 * to false and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringBoolParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header identify the field, while the whole header is
            // passed to the reader.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    ParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    str = ParcelReader.createString(parcel, readInt);
                }
            } else {
                flag = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        // Reading must stop at the end position taken from the header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new FallbackOptions(str, flag);
    }

    public final Object[] newArray(int i) {
        return new FallbackOptions[i];
    }
}
