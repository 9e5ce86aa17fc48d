/*
 * Parcelable creator that rebuilds a DataPutRequest from a field-tagged parcel. It reads fields
 * until the end position from the header, keeps the Uri, Bundle, byte array and long it
 * recognizes, and skips the rest. Fields that are absent stay null or 0.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        long longValue = 0;
        Uri uri = null;
        Bundle bundle = null;
        byte[] data = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header choose the field; for example, 0x00200005 casts
            // to 5 and is read as the byte array.
            switch ((char) header) {
                case 2:
                    uri = (Uri) ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 4:
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                case 5:
                    data = ParcelReader.readByteArray(parcel, header);
                    break;
                case 6:
                    longValue = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position declared by the header.
        ParcelReader.checkEnd(parcel, end);
        return new DataPutRequest(uri, bundle, data, longValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataPutRequest[i];
    }
}
