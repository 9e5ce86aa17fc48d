/*
 * Carries a version number and an array of ConnectionConfiguration objects through a Parcel,
 * written as fields 2 and 3 inside a header. CREATOR is the Parcelable.Creator used to rebuild an
 * instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

public final class ConnectionConfigParcel extends BaseParcelable {
    public static final Parcelable.Creator<ConnectionConfigParcel> CREATOR = new ConnectionConfigCreator();
    public final int version;
    public final ConnectionConfiguration[] configurations;

    public ConnectionConfigParcel(int version, ConnectionConfiguration[] configurations) {
        this.version = version;
        this.configurations = configurations;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here must reach finishHeader after both fields are written.
        int startPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, version);
        ParcelWriter.writeTypedArray(parcel, 3, configurations, flags);
        ParcelWriter.finishHeader(parcel, startPosition);
    }
}
