/*
 * Rebuilds a `ParcelableVersionedData` from a parcel laid out as tagged fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // `validateHeader` returns the end position of this object's data. The loop reads fields
        // until it reaches that position.
        int end = ParcelReader.validateHeader(parcel);
        Channel2 channel2 = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id. Id 2 is the version,
            // id 3 is the `Channel2`, and any other id is skipped. A field that is absent leaves
            // its default: version 0, channel null.
            char fieldId = (char) header;
            if (fieldId == 2) {
                version = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                ParcelReader.skipField(parcel, header);
            } else {
                channel2 = (Channel2) ParcelReader.readParcelable(parcel, header, Channel2.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the recorded end.
        ParcelReader.ensureEnd(parcel, end);
        return new ParcelableVersionedData(version, channel2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelableVersionedData[i];
    }
}
