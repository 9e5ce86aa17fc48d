/*
 * Parcelable that pairs an int code with a String message and writes them as a field-tagged
 * object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedResult extends BaseParcelable {
    public static final Parcelable.Creator<NamedResult> CREATOR = new NamedResultCreator();
    public final int code;
    public final String message;

    public NamedResult(int i, String str) {
        this.code = i;
        this.message = str;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header is opened, fields 2 and 3 are written, and then the header is closed using
        // its returned start. Readers rely on these field ids staying the same.
        int iU = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.code);
        ParcelWriter.writeString(parcel, 3, this.message);
        ParcelWriter.finishObjectHeader(parcel, iU);
    }
}
