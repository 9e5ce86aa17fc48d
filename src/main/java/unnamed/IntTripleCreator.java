/*
 * Rebuilds an IntTriple from a Parcel framed as a run of tagged fields. Fields 1, 2 and 3 fill the
 * three ints in order, unknown ids are skipped, and any absent field stays 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntTripleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int first = 0;
        int second = 0;
        int third = 0;
        int end = ParcelReader.readHeader(parcel);
        // readHeader returns the end position of this object's frame; headers are read until the
        // position reaches it.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header select the field; the full header still goes to
            // the field reader.
            char field = (char) header;
            if (field != 1) {
                if (field != 2) {
                    if (field != 3) {
                        ParcelReader.skipUnknown(parcel, header);
                    } else {
                        third = ParcelReader.readIntField(parcel, header);
                    }
                } else {
                    second = ParcelReader.readIntField(parcel, header);
                }
            } else {
                first = ParcelReader.readIntField(parcel, header);
            }
        }
        ParcelReader.skipToEnd(parcel, end);
        return new IntTriple(first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntTriple[size];
    }
}
