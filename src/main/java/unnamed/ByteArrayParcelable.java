/*
 * Wraps a byte array so it can be written into a Parcel as safe-parcel field 1; reading it back
 * goes through ByteArrayParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ByteArrayParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new ByteArrayParcelCreator();

    public final byte[] data;

    public ByteArrayParcelable(byte[] data) {
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int u = SafeParcelWriter.u(parcel, 20293);
        byte[] bytes = this.data;
        // A copy of the array is written, so data must not be null or clone throws.
        SafeParcelWriter.e(parcel, 1, (byte[]) bytes.clone());
        SafeParcelWriter.v(parcel, u);
    }
}
