/*
 * Parcelable wrapper around a single boolean flag that compares by value and writes the flag as
 * field 1 inside a header-delimited parcel record. A CREATOR is provided for reading it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable2 extends BaseParcelable {
    public static final Parcelable.Creator<BooleanParcelable2> CREATOR = new BooleanParcelable2Creator();
    public final boolean enabled;

    public BooleanParcelable2(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof BooleanParcelable2)) {
            return false;
        }
        BooleanParcelable2 booleanParcelable2 = (BooleanParcelable2) object;
        return this.enabled == booleanParcelable2.enabled;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array of the flag gives equal hashes for equal flags, which keeps
        // hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by beginHeader is handed to finishHeader after the field is
        // written, so any field writes belong between the two calls.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 1, this.enabled);
        ParcelWriter.finishHeader(parcel, header);
    }
}
