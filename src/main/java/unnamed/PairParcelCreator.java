/*
 * Rebuilds an ElementPair from one headed Parcel block. Field 2 supplies the first PairElement and
 * field 3 the second, and other fields are skipped. A missing field leaves that side null, and a
 * repeated field keeps its last value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        PairElement first = null;
        PairElement second = null;
        // Fields may appear in any order; reading continues until the end offset returned by
        // validateHeader.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != 2) {
                if (c != 3) {
                    ParcelReader.skipField(parcel, readInt);
                } else {
                    second = (PairElement) ParcelReader.readParcelable(parcel, readInt, PairElement.CREATOR);
                }
            } else {
                first = (PairElement) ParcelReader.readParcelable(parcel, readInt, PairElement.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ElementPair(first, second);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ElementPair[i];
    }
}
