/*
 * A Parcelable holding an int code and a boolean flag. It writes them as fields 1 and 2 inside an
 * object header, and IntFlagParcelable2Creator reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntFlagParcelable2 extends BaseParcelable {
    public static final Parcelable.Creator<IntFlagParcelable2> CREATOR = new IntFlagParcelable2Creator();
    public final int code;
    public final boolean enabled;
    public IntFlagParcelable2(int i, boolean z) {
        this.code = i;
        this.enabled = z;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The field ids 1 and 2 must match those the creator reads.
        ParcelWriter.writeInt(parcel, 1, this.code);
        ParcelWriter.writeBoolean(parcel, 2, this.enabled);
        // Closes the header opened above, which records the object's length; it must follow every
        // field write.
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
