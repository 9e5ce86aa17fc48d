/*
 * An immutable pair of an int code and a boolean flag, written to a parcel as tagged fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCodeFlag extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableCodeFlag> CREATOR = new ParcelableCodeFlagCreator();
    public final int code;
    public final boolean enabled;

    public ParcelableCodeFlag(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Opens a length-prefixed block and remembers its start. `finishHeader` then back-fills
        // the size. The code is field 2 and the flag is field 3.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.code);
        ParcelWriter.writeBoolean(parcel, 3, this.enabled);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
