/*
 * Rebuilds a ConnectionConfigParcel from a parcel of id-tagged fields. validateHeader gives the
 * end position, and each field header is read and routed by its id until the data position reaches
 * that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

public final class ConnectionConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Fields absent from the parcel stay null and 0 in the result.
        ConnectionConfiguration[] configurations = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id. Id 2 is an
            // int, id 3 an array of ConnectionConfiguration, and any other id is skipped so
            // unknown fields don't stop the read.
            switch ((char) header) {
                case 2 -> value = ParcelReader.readInt(parcel, header);
                case 3 ->
                        configurations =
                                (ConnectionConfiguration[]) ParcelReader.readTypedArray(parcel, header, ConnectionConfiguration.CREATOR);
                default -> ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionConfigParcel(value, configurations);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionConfigParcel[i];
    }
}
