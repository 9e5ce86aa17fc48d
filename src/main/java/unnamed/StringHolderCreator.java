/*
 * Parcelable creator that rebuilds a StringHolder from a field-tagged parcel. It reads headers
 * until the object's end position, keeps field 1 as a string and skips every other field. It then
 * checks that reading ended exactly at the end position. If field 1 is absent the value is null,
 * and if it repeats the last copy wins.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id; for example, header
            // 0x00040001 gives id 1.
            if (((char) header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                value = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureConsumed(parcel, end);
        return new StringHolder(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringHolder[i];
    }
}
