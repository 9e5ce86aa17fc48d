/*
 * Rebuilds an IntParcelable2 from a parcel by scanning tagged fields up to the end position
 * returned by validateHeader. Field 1 is kept as the int, and all other fields are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int x = ParcelReader.validateHeader(in);
        int i = 0;
        while (in.dataPosition() < x) {
            int header = in.readInt();
            // Only the low 16 bits of the header select the field id. If field 1 never appears,
            // the value stays 0.
            if ((char) header != 1) {
                ParcelReader.skipUnknownField(in, header);
            } else {
                i = ParcelReader.readInt(in, header);
            }
        }
        ParcelReader.ensureAtEnd(in, x);
        return new IntParcelable2(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntParcelable2[i];
    }
}
