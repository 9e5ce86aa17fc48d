/*
 * Parcelable result holding an int status and a WearNode payload. It writes status as field 2 and
 * the payload as field 3, and CREATOR reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResultParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParcelable> CREATOR = new ResultParcelableCreator();
    public final int status;
    public final WearNode payload;

    public ResultParcelable(int status, WearNode payload) {
        this.status = status;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.u(parcel, 20293);
        SafeParcelWriter.writeInt(parcel, 2, this.status);
        SafeParcelWriter.o(parcel, 3, this.payload, flags);
        // Takes the header value obtained at the start, so any new field must be written before
        // this call.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
