/*
 * Rebuilds an IndexedPayload from one headed Parcel block. Field 2 supplies the int and field 3
 * the ParcelPayload, and other fields are skipped. A missing field leaves 0 or null, and a
 * repeated field keeps its last value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPairParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        ParcelPayload payload = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header as the field number, while
            // the full header goes to the reader calls.
            char c = (char) readInt;
            if (c != 2) {
                if (c != 3) {
                    ParcelReader.skipField(parcel, readInt);
                } else {
                    payload = (ParcelPayload) ParcelReader.readParcelable(parcel, readInt, ParcelPayload.CREATOR);
                }
            } else {
                i = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IndexedPayload(i, payload);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new IndexedPayload[i];
    }
}
