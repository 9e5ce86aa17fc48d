/*
 * Parcelable that holds a version and a list of entries, writes them as numbered fields, and is
 * read back through the jfk CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableIntList extends x3 {
    public static final Parcelable.Creator<ParcelableIntList> CREATOR = new jfk();
    public final ArrayList entries;
    public final int version;

    public ParcelableIntList(int version, ArrayList entries) {
        this.version = version;
        this.entries = entries;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by c6c.u must be passed to c6c.v after the fields are written:
        // version as field 2, entries as field 3.
        int headerPosition = c6c.u(parcel, 20293);
        c6c.i(parcel, 2, this.version);
        c6c.t(parcel, this.entries, 3);
        c6c.v(parcel, headerPosition);
    }
}
