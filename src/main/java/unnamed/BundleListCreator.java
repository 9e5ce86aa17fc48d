/*
 * Rebuilds a BundleListParcel by reading tagged fields until the object's end position x. Field 2
 * is a typed list of BundleListItem, field 3 is a Bundle and field 4 is an int; any other id is
 * skipped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BundleListCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int x = ParcelReader.validateObjectHeader(parcel);
        ArrayList list = null;
        Bundle bundle = null;
        int i = 0;
        while (parcel.dataPosition() < x) {
            int r = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id, while the full
            // header r is still handed to the reader.
            char c = (char) r;
            if (c == 2) {
                list = ParcelReader.createTypedList(parcel, r, BundleListItem.CREATOR);
            } else if (c == 3) {
                bundle = ParcelReader.createBundle(parcel, r);
            } else if (c != 4) {
                ParcelReader.skipUnknownField(parcel, r);
            } else {
                i = ParcelReader.readInt(parcel, r);
            }
        }
        ParcelReader.ensureAtEnd(parcel, x);
        // A field missing from the parcel leaves its default in the result: null list, null bundle
        // or 0.
        return new BundleListParcel(list, bundle, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BundleListParcel[i];
    }
}
