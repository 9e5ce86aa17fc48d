/*
 * Rebuilds LongParcelable2 from a header-delimited Parcel. It reads the end bound, takes field 1
 * as a long, skips every other field and then checks the final position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LongParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        // If field 1 never appears the value stays 0, and if it appears twice the last one wins.
        long j = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            char fieldId = (char) header;
            if (fieldId != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                j = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new LongParcelable2(j);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LongParcelable2[i];
    }
}
