/*
 * Parcelable pair of a flag and an integer, written in the SafeParcel format with enabled as field
 * 1 and count as field 2. CREATOR must read the same field ids back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BoolIntParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BoolIntParcelable> CREATOR = new BoolIntParcelableCreator();
    public final boolean enabled;
    public final int count;

    public BoolIntParcelable(boolean z, int i) {
        this.enabled = z;
        this.count = i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is kept so that endHeader can record the total length once both
        // fields are written.
        int iBeginHeader = SafeParcelWriter.beginHeader(parcel, 20293);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        SafeParcelWriter.writeInt(parcel, 2, this.count);
        SafeParcelWriter.endHeader(parcel, iBeginHeader);
    }
}
