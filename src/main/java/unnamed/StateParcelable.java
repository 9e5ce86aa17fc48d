/*
 * SafeParcelable carrying an integer code and an enabled flag, serialised with numbered fields
 * through ParcelWriter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StateParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StateParcelable> CREATOR = new ParcelableCreator();

    public final int code;

    public final boolean enabled;

    public StateParcelable(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header opened here must be closed by finishHeader after all fields are written,
        // because the header records the written length.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Field ids 1 and 2 must match the ids that ParcelableCreator reads, or the values will
        // not be restored.
        ParcelWriter.writeInt(parcel, 1, this.code);
        ParcelWriter.writeBoolean(parcel, 2, this.enabled);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
