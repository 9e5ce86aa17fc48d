/*
 * Parcelable holding an int code and a list, written as a field-tagged object so that
 * ListParcelableCreator can rebuild it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListParcelable extends BaseParcelable {
    public static final Parcelable.Creator<ListParcelable> CREATOR = new ListParcelableCreator();
    public final int code;
    public final ArrayList items;

    public ListParcelable(int i, ArrayList arrayList) {
        this.code = i;
        this.items = arrayList;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written between the header calls, code under id 2 and items under id 3, and
        // the reader must use the same ids.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.code);
        ParcelWriter.writeList(parcel, this.items, 3);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
